package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import org.joda.time.DateTime;

import app.data.tables.DraftTable;
import enums.CaseTypes;

import com.ixtadex.inspect4all.common.api.v1.model.response.model.DraftModel;

/**
 * A draft: a form being filled in. Its columns follow the base columns in the order of
 * DraftTable.columns. jsonFile holds the form data, or the name of the JSON backup file that holds
 * it once the DAO has written one.
 */
public class Draft extends BaseRecord {
    public DateTime createdDate;
    public String title;
    public boolean titleOverridden;
    public String coverUuid;
    public boolean customPicture;
    public String formVersionId;
    public String jsonFile;
    public int status;
    public boolean locked;
    public String sharedBy;
    public String taskId;
    public String share;
    public String shareMessage;
    /** The document the server made of this draft, as the server's draft reports it; not stored. */
    public String documentIdentifier;

    public Draft(ProcedureEntity form) {
        super();
        createdDate = new DateTime();
        title = form.name;
        formVersionId = form.activeVersionId;
    }

    /** A draft as the server sends it; it counts as synced (status 1). */
    public Draft(DraftModel model) {
        super(model.getId(), model.getUpdated() == null ? new DateTime() : DateTime.parse(model.getUpdated()));
        createdDate = model.getCreated() == null ? new DateTime() : DateTime.parse(model.getCreated());
        title = model.getName();
        titleOverridden = model.getCustomName();
        coverUuid = model.getOutputPictureId();
        customPicture = model.getCustomPicture();
        formVersionId = model.getFormVersionId();
        jsonFile = model.getJson();
        status = 1;
        sharedBy = model.getSharedBy();
        taskId = model.getTaskId();
        shareMessage = model.getShareMessage();
        documentIdentifier = model.getDocumentId();
    }

    public Draft(Draft other) {
        super(other.uniqueIdentifier, other.dateLastUpdated);
        localId = other.localId;
        deleted = other.deleted;
        createdDate = other.createdDate;
        title = other.title;
        titleOverridden = other.titleOverridden;
        coverUuid = other.coverUuid;
        customPicture = other.customPicture;
        formVersionId = other.formVersionId;
        jsonFile = other.jsonFile;
        status = other.status;
        locked = other.locked;
        sharedBy = other.sharedBy;
        taskId = other.taskId;
        share = other.share;
        shareMessage = other.shareMessage;
        documentIdentifier = other.documentIdentifier;
    }

    public Draft(Cursor c) {
        super(c);
        createdDate = new DateTime(c.getString(nextColumnIndex()));
        title = c.getString(nextColumnIndex());
        titleOverridden = c.getInt(nextColumnIndex()) != 0;
        coverUuid = c.getString(nextColumnIndex());
        customPicture = c.getInt(nextColumnIndex()) != 0;
        formVersionId = c.getString(nextColumnIndex());
        jsonFile = c.getString(nextColumnIndex());
        // Stored as its ordinal (see CaseTypes), as the draft queries and views compare it.
        status = CaseTypes.toStatuses(7)[c.getInt(nextColumnIndex())];
        locked = c.getInt(nextColumnIndex()) != 0;
        sharedBy = c.getString(nextColumnIndex());
        taskId = c.getString(nextColumnIndex());
        share = c.getString(nextColumnIndex());
        shareMessage = c.getString(nextColumnIndex());
    }

    public Draft(Parcel p) {
        super(p);
        createdDate = DateTime.parse(p.readString());
        title = p.readString();
        titleOverridden = p.readInt() != 0;
        coverUuid = p.readString();
        customPicture = p.readInt() != 0;
        formVersionId = p.readString();
        jsonFile = p.readString();
        status = p.readInt();
        locked = p.readInt() != 0;
        sharedBy = p.readString();
        taskId = p.readString();
        share = p.readString();
        shareMessage = p.readString();
        documentIdentifier = p.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(createdDate.toString());
        dest.writeString(title);
        dest.writeInt(titleOverridden ? 1 : 0);
        dest.writeString(coverUuid);
        dest.writeInt(customPicture ? 1 : 0);
        dest.writeString(formVersionId);
        dest.writeString(jsonFile);
        dest.writeInt(status);
        dest.writeInt(locked ? 1 : 0);
        dest.writeString(sharedBy);
        dest.writeString(taskId);
        dest.writeString(share);
        dest.writeString(shareMessage);
        dest.writeString(documentIdentifier);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = super.toContentValues();
        cv.put("date_created", createdDate.toString());
        cv.put("name", title);
        cv.put("custom_name", titleOverridden);
        cv.put("output_picture_uuid", coverUuid);
        cv.put("custom_picture", customPicture);
        cv.put("active_form_version_uuid", formVersionId);
        cv.put("json", jsonFile);
        cv.put("status", CaseTypes.toCode(status));
        cv.put("locked", locked);
        cv.put("shared", sharedBy);
        cv.put("taskid", taskId);
        cv.put("share", share);
        cv.put("share_message", shareMessage);
        return cv;
    }

    /** Only a draft changed on the device (any status but 1, synced with the server) is uploaded. */
    @Override
    public boolean isNotDeleted() {
        return status != 1;
    }

    /** True when jsonFile names the draft's backup file rather than holding the data itself. */
    public boolean isStoredInFile() {
        return uniqueIdentifier.equals(jsonFile);
    }

    @Override
    public Uri getContentUri() {
        return DraftTable.contentUri;
    }

    public static final Creator<Draft> CREATOR = new Creator<Draft>() {
        @Override
        public Draft createFromParcel(Parcel source) {
            return new Draft(source);
        }

        @Override
        public Draft[] newArray(int size) {
            return new Draft[size];
        }
    };

    /** A stored draft without its content (listed only by id) is fetched again, like a changed one. */
    @Override
    public boolean isDifferentFrom(BaseRecord stored) {
        return super.isDifferentFrom(stored) || ((Draft) stored).jsonFile == null;
    }
}
