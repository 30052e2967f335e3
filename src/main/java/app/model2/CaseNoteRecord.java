/*
 * Represents a note on a case (case uuid, creation time, text, sync flag, user id). It converts
 * the note between CaseNoteModel, Cursor, ContentValues for BrataTraTable, and Parcel. A missing
 * creation time is written as 0 ms, and a 0 read back becomes null, so an epoch timestamp cannot
 * be told apart from having no time.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseNoteModel;

import org.joda.time.DateTime;

import app.data.tables.BrataTraTable;

public final class CaseNoteRecord extends BaseRecord {
	public String caseUuid;
	public DateTime created;
	public String description;
	public boolean synced;
	public String userId;

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();

		cv.put("case_uuid", caseUuid);
		cv.put("created", (created == null) ? 0L : created.getMillis());
		cv.put("description", description);
		cv.put("is_synced", synced);
		cv.put("user_id", userId);

		return cv;
	}

	/**
	 * For a note made on the device: BaseRecord() assigns a random id and the current time,
	 * created is set to now, and synced is false.
	 */
	public CaseNoteRecord(String caseUuid, String description, String userId) {
		this.caseUuid = caseUuid;
		this.created = new DateTime();
		this.description = description;
		this.synced = false;
		this.userId = userId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(caseUuid);
		dest.writeLong((created == null) ? 0L : created.getMillis());
		dest.writeString(description);
		dest.writeInt((synced) ? 1 : 0);
		dest.writeString(userId);
	}

	/**
	 * Notes from a model keep the model's id and are marked synced. created may be null if the
	 * model has none, which is then stored as 0.
	 */
	public CaseNoteRecord(String caseUuid, CaseNoteModel model) {
		super(model.getId());

		this.caseUuid = caseUuid;
		this.created = model.getCreated();
		this.description = model.getText();
		this.synced = true;
		this.userId = model.getUserId();
	}

	public CaseNoteRecord(Cursor cursor) {
		super(cursor);

		this.caseUuid = cursor.getString(nextColumnIndex());
		// Example: a stored 0 gives created = null, and 1500000000000 gives a DateTime at that
		// instant.
		Long dateMillis = cursor.getLong(nextColumnIndex());
		this.created = (dateMillis == 0) ? null : new DateTime(dateMillis);
		this.description = cursor.getString(nextColumnIndex());
		// Only 1 counts as synced; any other stored value reads as false.
		this.synced = (cursor.getInt(nextColumnIndex()) == 1);
		this.userId = cursor.getString(nextColumnIndex());
	}

	public CaseNoteRecord(Parcel parcel) {
		super(parcel);

		this.caseUuid = parcel.readString();
		Long dateMillis = parcel.readLong();
		this.created = (dateMillis == 0) ? null : new DateTime(dateMillis);
		this.description = parcel.readString();
		this.synced = (parcel.readInt() == 1);
		// Read last, mirroring writeToParcel's order.
		userId = parcel.readString();
	}

	public static final Creator<CaseNoteRecord> CREATOR = new Creator<CaseNoteRecord>() {
		public CaseNoteRecord createFromParcel(Parcel parcel) {
			return new CaseNoteRecord(parcel);
		}

		public CaseNoteRecord[] newArray(int size) {
			return new CaseNoteRecord[size];
		}
	};

	@Override
	public Uri getContentUri() {
		return BrataTraTable.contentUri;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
