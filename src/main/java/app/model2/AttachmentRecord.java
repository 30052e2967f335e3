/*
 * Maps a link between a file and a relation (file id, relation id, source, category, sync flag)
 * between a Cursor row, ContentValues for FileRelationsTable, and a Parcel. The int source is
 * stored as a name through SourceType.toName and restored with SourceType.fromName on both the
 * cursor and parcel paths, so the two must stay inverse. Each path runs the BaseRecord step first,
 * then handles these five fields in one fixed order.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import app.dao.SourceType;
import app.data.tables.FileRelationsTable;

public final class AttachmentRecord extends BaseRecord {
	public String fileId;
	public String relationId;
	public int source;
	public String category;
	public boolean synced;

	/**
	 * Used for a link that already has an id, so synced starts true.
	 */
	public AttachmentRecord(String uuid, String nodeId, String relationId, int source, String category) {
		super(uuid);

		this.fileId = nodeId;
		this.relationId = relationId;
		this.source = source;
		this.category = category;
		this.synced = true;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();

		cv.put("file_id", fileId);
		cv.put("relation_id", relationId);
		cv.put("source", SourceType.toName(source));
		cv.put("category", category);
		cv.put("is_synced", synced);

		return cv;
	}

	/**
	 * Implicitly runs BaseRecord(), which draws a random UUID and the current time. Category
	 * defaults to "Image" and synced to false, unlike the five-argument constructor.
	 */
	public AttachmentRecord(String nodeId, String relationId, int source) {
		this.fileId = nodeId;
		this.relationId = relationId;
		this.source = source;
		this.category = "Image";
		this.synced = false;
	}

	/**
	 * Reads the five columns that follow the base columns, in sequence through nextColumnIndex(),
	 * so the statement order must match the cursor's column order. synced is true only for a
	 * stored 1.
	 */
	public AttachmentRecord(Cursor cursor) {
		super(cursor);

		this.fileId = cursor.getString(nextColumnIndex());
		this.relationId = cursor.getString(nextColumnIndex());
		this.source = SourceType.fromName(cursor.getString(nextColumnIndex()));
		this.category = cursor.getString(nextColumnIndex());
		this.synced = (cursor.getInt(nextColumnIndex()) == 1);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the Parcel constructor's read order field by field, after the
		// base values.
		super.writeToParcel(dest, flags);

		dest.writeString(fileId);
		dest.writeString(relationId);
		dest.writeString(SourceType.toName(source));
		dest.writeString(category);
		dest.writeInt((synced) ? 1 : 0);
	}

	public AttachmentRecord(Parcel parcel) {
		super(parcel);

		this.fileId = parcel.readString();
		this.relationId = parcel.readString();
		this.source = SourceType.fromName(parcel.readString());
		this.category = parcel.readString();
		this.synced = (parcel.readInt() == 1);
	}

	public static final Creator<AttachmentRecord> CREATOR = new Creator<AttachmentRecord>() {
		@Override
		public AttachmentRecord createFromParcel(Parcel source) {
			return new AttachmentRecord(source);
		}

		@Override
		public AttachmentRecord[] newArray(int size) {
			return new AttachmentRecord[size];
		}
	};

	@Override
	public Uri getContentUri() {
		return FileRelationsTable.contentUri;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean isNotDeleted() {
		return !this.synced;
	}
}
