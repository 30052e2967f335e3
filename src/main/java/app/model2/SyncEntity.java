/*
 * Base for parcelable records that have a string identifier and a local row id. Subclass
 * constructors read a cursor row column by column through nextColumnIndex, which advances the
 * shared columnIndex counter from the index passed in, and the counter also travels in Parcels.
 * Equality and hashing use only uniqueIdentifier.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public abstract class SyncEntity implements Parcelable {
    public int columnIndex;
    public String uniqueIdentifier = null;
    /**
     * Stays -1 unless a row id is read from a cursor or Parcel.
     */
    public long localId = -1L;

    public SyncEntity() {
        this(UUID.randomUUID().toString());
    }

    public SyncEntity(String dmsId) {
        uniqueIdentifier = dmsId;
    }

    public SyncEntity(Cursor c, int columnIndex) {
        this.columnIndex = columnIndex;
        // With columnIndex 0, localId comes from column 0 and uniqueIdentifier from column 1,
        // leaving the counter at 2 for the subclass.
        this.localId = c.getLong(nextColumnIndex());
        this.uniqueIdentifier = c.getString(nextColumnIndex());
    }

    public SyncEntity(Parcel in) {
        this.localId = in.readLong();
        this.columnIndex = in.readInt();
        this.uniqueIdentifier = in.readString();
    }

    abstract public Uri getContentUri();

    public final int nextColumnIndex() {
        // Returns the current index and then advances it, so each call yields the next column.
        return columnIndex++;
    }

    /** Kotlin callers read the unique identifier as uuid. */
    public final String getUuid() {
        return uniqueIdentifier;
    }

    /** Kotlin subclasses read the next column index as the property nextColumnIndex. */
    public final int getNextColumnIndex() {
        return nextColumnIndex();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.localId);
        dest.writeInt(this.columnIndex);
        dest.writeString(this.uniqueIdentifier);
    }

    @SuppressWarnings("CallToSuperClass")
    @Override
    public boolean equals(Object o) {
       if (o instanceof SyncEntity) {
            return uniqueIdentifier.equals(((SyncEntity) o).uniqueIdentifier);
        } else {
            return super.equals(o);
        }
    }

    @SuppressWarnings("NonFinalFieldReferencedInHashCode")
    @Override
    public final int hashCode() {
        return uniqueIdentifier.hashCode();
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Only the identifier is written; localId is left out of the values.
        values.put("unique_identifier", uniqueIdentifier);
        return values;
    }
}
