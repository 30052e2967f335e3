/*
 * Reads and deletes group relation rows through the content provider and maps each cursor row to a
 * GroupMember. Both queries nest filter objects on the rows of getContentUri.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.collection.CaseList;
import app.data.dao.ProviderDao;
import app.data.tables.GroupRelationsTable;
import app.model2.GroupMember;
import app.model2.SyncEntity;
import app.query.ColumnFilter;
import app.query.GroupClause;
import app.query.Query;
import app.query.ValueFilter;

/**
 * Group relations: which member (user) belongs to which group.
 */
public final class GroupMemberQuery extends ProviderDao<GroupMember> {

    public GroupMemberQuery(Context context) {
        super(context);
    }

    @Override
    public final Uri getContentUri() {
        return GroupRelationsTable.contentUri;
    }

    @Override
    public final GroupMember mapCursor(Cursor cursor) {
        return new GroupMember(cursor);
    }

    /** Removes every relation of the group. */
    public final int deleteByGroupId(String groupId) {
        // The matching rows are read into a list first and that list goes to deleteAll, whose int
        // is returned; a group id with no rows hands deleteAll an empty list.
        return deleteAll(readList(query(new ValueFilter(new ColumnFilter(SourceType.queryOf(12).from(getContentUri()), "group_id"), groupId).build())));
    }

    /** The relations of the signed-in user; deleted ones only when asked for. */
    public final CaseList<GroupMember> getMembers(boolean includeDeleted) {
        SyncEntity user = new UserTable(context).getUser();
        // Without a signed-in user nothing is queried and an empty list comes back.
        if (user == null) {
            return new CaseList<>();
        }
        Query rows = SourceType.queryOf(12).from(getContentUri());
        Query filtered = includeDeleted ? rows : new GroupClause(new ValueFilter(new ColumnFilter(rows, "deleted"), "0"));
        // The user's uniqueIdentifier is the value matched against group_member_id.
        return readList(query(new ValueFilter(new ColumnFilter(filtered, "group_member_id"), user.uniqueIdentifier).build()));
    }
}
