/*
 * Links a draft uuid to a document uuid and stores the pair in DocumentCopyTable through
 * ContentValues, Cursor and Parcel, each time after the base fields.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import app.data.tables.DocumentCopyTable;

public final class DraftRecord extends BaseRecord {
	public String draftUuid;
	public String documentUuid;

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();

		cv.put("draft_uuid", draftUuid);
		cv.put("document_uuid", documentUuid);

		return cv;
	}

	/**
	 * BaseRecord() gives the link its own random id and the current timestamp, separate from
	 * draftId and docId.
	 */
	public DraftRecord(String draftId, String docId) {
		this.draftUuid = draftId;
		this.documentUuid = docId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(draftUuid);
		dest.writeString(documentUuid);
	}

	public DraftRecord(Cursor cursor) {
		super(cursor);

		// These two columns follow the base columns, draft first and then document, matching
		// toContentValues.
		draftUuid = cursor.getString(nextColumnIndex());
		documentUuid = cursor.getString(nextColumnIndex());
	}

	public DraftRecord(Parcel parcel) {
		super(parcel);

		draftUuid = parcel.readString();
		documentUuid = parcel.readString();
	}

	public static final Creator<DraftRecord> CREATOR = new Creator<DraftRecord>() {
		@Override
		public DraftRecord createFromParcel(Parcel source) {
			return new DraftRecord(source);
		}

		@Override
		public DraftRecord[] newArray(int size) {
			return new DraftRecord[size];
		}
	};

	@Override
	public Uri getContentUri() {
		return DocumentCopyTable.contentUri;
	}
}
