/*
 * Common base for the model records, adding a deleted flag and a last-updated Joda DateTime on top
 * of SyncEntity. Both fields are appended to ContentValues and Parcels after the SyncEntity data.
 * Each subclass calls super first on every path, so the base columns and parcel values always
 * precede the subclass's own.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import java.util.UUID;

import org.joda.time.DateTime;

public abstract class BaseRecord extends SyncEntity {
	public boolean deleted = false;
	public DateTime dateLastUpdated;

	/**
	 * Gives a new record a random UUID string and the current time.
	 */
	public BaseRecord() {
		this(UUID.randomUUID().toString(), new DateTime());
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();

		cv.put("deleted", deleted);
		// Stored as DateTime.toString() text. The cursor constructor parses it back with new
		// DateTime(String), and the parcel constructor uses DateTime.parse.
		cv.put("date_last_updated", dateLastUpdated.toString());

		return cv;
	}

    public boolean isSyncable() {
        return true;
    }

    /**
     * isEqual compares instants, so the same moment in another time zone counts as unchanged.
     */
    public boolean isDifferentFrom(BaseRecord base) {
        return !dateLastUpdated.isEqual(base.dateLastUpdated);
    }

    @Override
	public int describeContents() {
		return 0;
	}

    public boolean isActive() {
        return !deleted;
    }

    public boolean isConflicting() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt((deleted) ? 1 : 0);
        dest.writeString(dateLastUpdated.toString());
    }

    public BaseRecord(String uuid) {
        super(uuid);

        dateLastUpdated = new DateTime();
    }

	public BaseRecord(String uuid, DateTime dateLastUpdated) {
		super(uuid);

		this.dateLastUpdated = new DateTime();
		this.dateLastUpdated = dateLastUpdated;
	}

	public BaseRecord(Cursor cursor) {
		super(cursor, 0);

		dateLastUpdated = new DateTime();

		// Any nonzero value reads as deleted.
		deleted = (cursor.getInt(nextColumnIndex()) != 0);
		dateLastUpdated = new DateTime(cursor.getString(nextColumnIndex()));
	}

	public BaseRecord(Parcel parcel) {
		super(parcel);

		dateLastUpdated = new DateTime();

		this.deleted = (parcel.readInt() != 0);
		this.dateLastUpdated = DateTime.parse(parcel.readString());
	}

	public boolean isNotDeleted() {
		return !deleted;
	}
}
