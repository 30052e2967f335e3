package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import com.ixtadex.inspect4all.common.api.v1.model.response.model.FormVersionModel;

import app.data.tables.FormVersionTable;

/**
 * A version of a form. editFile and finalFile hold the HTML of the edit and final page, or the
 * record's identifier once ShareDao has stored that HTML in a file.
 */
public class FormVersion extends BaseRecord {
    public String formId;
    public String editFile;
    public String finalFile;

    public FormVersion(String uuid, String formId, String editFile, String finalFile) {
        super(uuid);
        this.formId = formId;
        this.editFile = editFile;
        this.finalFile = finalFile;
    }

    public FormVersion(FormVersionModel model) {
        this(model.getId(), model.getFormId(), model.getHtmlEdit(), model.getHtmlFinal());
    }

    public FormVersion(Cursor c) {
        super(c);
        formId = c.getString(nextColumnIndex());
        editFile = c.getString(nextColumnIndex());
        finalFile = c.getString(nextColumnIndex());
    }

    public FormVersion(Parcel p) {
        super(p);
        formId = p.readString();
        editFile = p.readString();
        finalFile = p.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(formId);
        dest.writeString(editFile);
        dest.writeString(finalFile);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = super.toContentValues();
        cv.put("form_uuid", formId);
        cv.put("html_edit", editFile);
        cv.put("html_final", finalFile);
        return cv;
    }

    /** A stored version without its pages (listed only by id) is fetched again, like a changed one. */
    @Override
    public boolean isDifferentFrom(BaseRecord stored) {
        return super.isDifferentFrom(stored) || ((FormVersion) stored).editFile == null;
    }

    @Override
    public Uri getContentUri() {
        return FormVersionTable.contentUri;
    }

    public static final Creator<FormVersion> CREATOR = new Creator<FormVersion>() {
        @Override
        public FormVersion createFromParcel(Parcel source) {
            return new FormVersion(source);
        }

        @Override
        public FormVersion[] newArray(int size) {
            return new FormVersion[size];
        }
    };
}
