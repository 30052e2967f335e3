/*
 * Stores one assets version string as a record that can be saved to the assets table, rebuilt from
 * a cursor row, or passed between components as a Parcelable. Each constructor and writer handles
 * the superclass fields first and then assetsVersion.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import app.data.tables.AssetsTable;

public final class AssetsInfo extends BaseRecord {
    public static final Creator<AssetsInfo> CREATOR = new Creator<AssetsInfo>() {
        @Override
        public AssetsInfo createFromParcel(Parcel source) {
            return new AssetsInfo(source);
        }

        @Override
        public AssetsInfo[] newArray(int size) {
            return new AssetsInfo[size];
        }
    };
    public String assetsVersion;

    public AssetsInfo(String assetsVersion) {
        this.assetsVersion = assetsVersion;
    }

    public AssetsInfo(Parcel in) {
        super(in);
        // This read comes after super(in) because writeToParcel writes the field after the
        // superclass fields, and Parcel reads must follow write order.
        this.assetsVersion = in.readString();
    }

    public AssetsInfo(Cursor c) {
        super(c);
        // The assets version is the first column after the ones the superclass constructor
        // consumes.
        assetsVersion = c.getString(nextColumnIndex());
    }

    @Override
    public final Uri getContentUri() {
        return AssetsTable.contentUri;
    }

    @Override
    public final ContentValues toContentValues() {
        final ContentValues values = super.toContentValues();
        values.put("assets_version", assetsVersion);
        return values;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.assetsVersion);
    }
}
