/*
 * Tracks a stored file by identifier, extension and sync state, where the status is one of the
 * SyncStatus constants. The status is an int in memory but is written to the table and to Parcels
 * as its SyncStatus API string, and the Cursor and Parcel constructors convert it back.
 * getFileName joins name and extension, and isNotDeleted is true only while the status is UPLOAD.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import app.data.tables.FilesTable;

public final class FileEntry extends BaseRecord {
    public static final Creator<FileEntry> CREATOR = new Creator<FileEntry>() {
        @Override
        public FileEntry createFromParcel(Parcel source) {
            return new FileEntry(source);
        }

        @Override
        public FileEntry[] newArray(int size) {
            return new FileEntry[size];
        }
    };
    public String name;
    public int status;
    public String extension;


    public FileEntry(String uniqueIdentifier, String extension, int status) {
        super(uniqueIdentifier);
        // The name starts out equal to the identifier.
        this.name = uniqueIdentifier;
        this.extension = extension;
        this.status = status;
    }

    public FileEntry(Parcel in) {
        super(in);
        this.name = in.readString();
        this.extension = in.readString();
        this.status = SyncStatus.fromApiValue(in.readString());
    }

    public FileEntry(Cursor c) {
        super(c);
        name = c.getString(nextColumnIndex());
        extension = c.getString(nextColumnIndex());
        status = SyncStatus.fromApiValue(c.getString(nextColumnIndex()));
    }

    @Override
    public final Uri getContentUri() {
        return FilesTable.contentUri;
    }

    public final String getFileName() {
        // With name "a1" and extension "pdf", this returns "a1.pdf".
        return String.format("%s.%s", name, extension);
    }

    public final boolean isDownload() {
        return status == SyncStatus.DOWNLOAD;
    }

    @Override
    public final ContentValues toContentValues() {
        final ContentValues values = super.toContentValues();
        values.put("name", name);
        values.put("extension", extension);
        // toApiValue throws NullPointerException for any status other than UPLOAD, DOWNLOAD or
        // SYNC, so status must hold one of these before saving or parceling.
        values.put("status", SyncStatus.toApiValue(status));
        return values;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.extension);
        dest.writeString(SyncStatus.toApiValue(status));
    }

    @Override
    public final boolean isNotDeleted() {
        return status == SyncStatus.UPLOAD;
    }
}
