/*
 * Records a request to send a document to an e-mail address with a message and chosen formats (PDF
 * and/or DOCX), stored in DocumentShareTable. Each format flag goes to the database and the Parcel
 * as 1 or 0 and reads back as true for any nonzero value. No check requires at least one format.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import app.data.tables.DocumentShareTable;

public final class ExportRequestRecord extends BaseRecord {
	public String documentUuid;
	public String toEmail;
	public String message;
	public boolean asPdf;
	public boolean asDocx;

	/**
	 * uuid is the document's id, not the record's own id, which comes from BaseRecord().
	 */
	public ExportRequestRecord(String uuid, String email, String message, boolean pdf, boolean docx) {
		this.documentUuid = uuid;
		this.toEmail = email;
		this.message = message;
		this.asPdf = pdf;
		this.asDocx = docx;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();

		cv.put("document_uuid", documentUuid);
		cv.put("to_email", toEmail);
		cv.put("message", message);
		// Written as ints rather than Booleans, to match the getInt reads in the cursor
		// constructor.
		cv.put("as_pdf", (asPdf ? 1 : 0));
		cv.put("as_docx", (asDocx ? 1 : 0));

		return cv;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(documentUuid);
		dest.writeString(toEmail);
		dest.writeString(message);
		dest.writeInt(asPdf ? 1 : 0);
		dest.writeInt(asDocx ? 1 : 0);
	}

	public ExportRequestRecord(Cursor cursor) {
		super(cursor);

		documentUuid = cursor.getString(nextColumnIndex());
		toEmail = cursor.getString(nextColumnIndex());
		message = cursor.getString(nextColumnIndex());
		// The columns follow the base columns in the same order as toContentValues puts them.
		asPdf = (cursor.getInt(nextColumnIndex()) != 0);
		asDocx = (cursor.getInt(nextColumnIndex()) != 0);
	}

	public ExportRequestRecord(Parcel parcel) {
		super(parcel);

		documentUuid = parcel.readString();
		toEmail = parcel.readString();
		message = parcel.readString();
		asPdf = (parcel.readInt() != 0);
		asDocx = (parcel.readInt() != 0);
	}

	public static final Creator<ExportRequestRecord> CREATOR = new Creator<ExportRequestRecord>() {
		@Override
		public ExportRequestRecord createFromParcel(Parcel source) {
			return new ExportRequestRecord(source);
		}

		@Override
		public ExportRequestRecord[] newArray(int size) {
			return new ExportRequestRecord[size];
		}
	};

	@Override
	public Uri getContentUri() {
		return DocumentShareTable.contentUri;
	}
}
