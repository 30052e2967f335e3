/*
 * Records whether first-time setup has finished, as a row of the last-updated table. A new state
 * gets a random UUID and the given time through the superclass, and setupDone stays false until
 * set. The flag is saved and parceled as 1 or 0 after the superclass fields, and the Cursor and
 * Parcel constructors treat any non-zero value as true.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

import org.joda.time.DateTime;

import app.data.tables.LastUpdatedTable;

public final class SetupState extends BaseRecord {
    public static final Parcelable.Creator<SetupState> CREATOR = new Parcelable.Creator<SetupState>() {
        @Override
        public SetupState createFromParcel(Parcel source) {
            return new SetupState(source);
        }

        @Override
        public SetupState[] newArray(int size) {
            return new SetupState[size];
        }
    };
    public boolean setupDone;

    public SetupState(DateTime dateTime) {
        super(UUID.randomUUID().toString(), dateTime);
    }

    public SetupState(Cursor c) {
        super(c);
        // The flag is the first column after those the superclass reads.
        this.setupDone = c.getInt(nextColumnIndex()) != 0;
    }

    public SetupState(Parcel in) {
        super(in);
        this.setupDone = in.readInt() != 0;
    }

    @Override
    public final Uri getContentUri() {
        return LastUpdatedTable.contentUri;
    }

    @Override
    public final ContentValues toContentValues() {
        final ContentValues values = super.toContentValues();
        values.put("setup_done", setupDone ? 1 : 0);
        return values;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.setupDone ? 1 : 0);
    }
}
