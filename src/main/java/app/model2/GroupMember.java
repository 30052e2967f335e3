/*
 * Records that a member belongs to a group, as a row of the group relations table with a version
 * stamp. A new link takes the start of the next hour as its version, while rows from a cursor or
 * Parcel carry their stored version. The Cursor constructor reads columns in the order
 * toContentValues writes them, after the superclass columns, and the Parcel constructor mirrors
 * writeToParcel the same way.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import app.data.tables.GroupRelationsTable;

import org.joda.time.DateTime;

/**
 * A Member of a Group
 */
public final class GroupMember extends BaseRecord {
    public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel source) {
            return new GroupMember(source);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
    public final long version;
    public String groupId;
    public String groupMemberId;

    public GroupMember(String groupId, String groupMemberId) {
        // With the clock at 09:05:12.300, the version is 10:00:00.300 the same day, in
        // milliseconds since the epoch, because the millisecond of the second is not cleared.
        this.version = DateTime.now().withMinuteOfHour(0).withSecondOfMinute(0).plusHours(1).getMillis();
        this.groupId = groupId;
        this.groupMemberId = groupMemberId;
    }

    public GroupMember(Parcel in) {
        super(in);
        this.version = in.readLong();
        this.groupId = in.readString();
        this.groupMemberId = in.readString();
    }

    public GroupMember(Cursor c) {
        super(c);
        version = c.getLong(nextColumnIndex());
        groupId = c.getString(nextColumnIndex());
        groupMemberId = c.getString(nextColumnIndex());
    }

    @Override
    public final ContentValues toContentValues() {
        final ContentValues values = super.toContentValues();
        values.put("version", version);
        values.put("group_id", groupId);
        values.put("group_member_id", groupMemberId);
        return values;
    }

    @Override
    public final Uri getContentUri() {
        return GroupRelationsTable.contentUri;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.version);
        dest.writeString(this.groupId);
        dest.writeString(this.groupMemberId);
    }
}
