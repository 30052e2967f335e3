/*
 * Holds one user group and converts it between the server's GroupModel, a row of the groups table,
 * a Parcel and ContentValues. Each form carries version, name and the add-case right in that order
 * after the base record's data, and getContentUri points the record at the groups table.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupModel;

import app.data.tables.GroupsTable;

/**
 * A group of users, a row of the groups table.
 */
public class PickerGroupEntity extends BaseRecord {
    public long version;
    public String name;
    public boolean rightsAddCase;

    public PickerGroupEntity(String uuid, long version, String name, boolean rightsAddCase) {
        super(uuid);
        this.version = version;
        this.name = name;
        this.rightsAddCase = rightsAddCase;
    }

    public PickerGroupEntity(GroupModel model) {
        this(model.getId(), model.getVersion(), model.getName(), model.getRightsAddCase());
    }

    public PickerGroupEntity(Cursor c) {
        super(c);
        version = c.getLong(nextColumnIndex());
        name = c.getString(nextColumnIndex());
        // The add-case right is stored as an integer; any non-zero value reads as true.
        rightsAddCase = c.getInt(nextColumnIndex()) != 0;
    }

    public PickerGroupEntity(Parcel p) {
        super(p);
        version = p.readLong();
        name = p.readString();
        rightsAddCase = p.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(version);
        dest.writeString(name);
        // The right travels as 1 or 0, and this write order must match the Parcel constructor's
        // read order: version, name, right.
        dest.writeInt(rightsAddCase ? 1 : 0);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = super.toContentValues();
        cv.put("version", version);
        cv.put("name", name);
        // Putting a Boolean stores 1 or 0 in SQLite, which the cursor constructor reads back
        // through getInt.
        cv.put("rights_add_case", rightsAddCase);
        return cv;
    }

    @Override
    public Uri getContentUri() {
        return GroupsTable.contentUri;
    }

    public static final Creator<PickerGroupEntity> CREATOR = new Creator<PickerGroupEntity>() {
        @Override
        public PickerGroupEntity createFromParcel(Parcel source) {
            return new PickerGroupEntity(source);
        }

        @Override
        public PickerGroupEntity[] newArray(int size) {
            return new PickerGroupEntity[size];
        }
    };
}
