/*
 * Holds one group member and moves it between four forms: the server's GroupMemberModel, a row of
 * the group_members table, a Parcel, and ContentValues for writing back. Each form carries the
 * fields after the base record's data in the same order: version, initials, name, email.
 * getContentUri ties the record to the group members table.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupMemberModel;

import app.data.tables.GroupMembersTable;

/**
 * A member of a group (a user a case can be assigned to), a row of the group_members table.
 */
public class CaseSummary extends BaseRecord {
    public long version;
    public String initials;
    public String name;
    public String email;

    public CaseSummary(String uuid, long version, String initials, String name, String email) {
        super(uuid);
        this.version = version;
        this.initials = initials;
        this.name = name;
        this.email = email;
    }

    public CaseSummary(GroupMemberModel model) {
        this(model.getId(), model.getVersion(), model.getInitials(), model.getName(), model.getEmail());
    }

    /**
     * Reads the columns that follow the base columns in the order version, initials, name, email;
     * a projection that lists them otherwise fills the wrong fields.
     */
    public CaseSummary(Cursor c) {
        super(c);
        version = c.getLong(nextColumnIndex());
        initials = c.getString(nextColumnIndex());
        name = c.getString(nextColumnIndex());
        email = c.getString(nextColumnIndex());
    }

    /**
     * Must read in the order writeToParcel writes, after the base record's part, or each later
     * field gets the wrong value.
     */
    public CaseSummary(Parcel p) {
        super(p);
        version = p.readLong();
        initials = p.readString();
        name = p.readString();
        email = p.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(version);
        dest.writeString(initials);
        dest.writeString(name);
        dest.writeString(email);
    }

    /**
     * Adds the member's four columns to the base values under the group_members column names.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = super.toContentValues();
        cv.put("version", version);
        cv.put("initials", initials);
        cv.put("name", name);
        cv.put("email", email);
        return cv;
    }

    @Override
    public Uri getContentUri() {
        return GroupMembersTable.contentUri;
    }

    public static final Creator<CaseSummary> CREATOR = new Creator<CaseSummary>() {
        @Override
        public CaseSummary createFromParcel(Parcel source) {
            return new CaseSummary(source);
        }

        @Override
        public CaseSummary[] newArray(int size) {
            return new CaseSummary[size];
        }
    };
}
