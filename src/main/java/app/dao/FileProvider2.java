/*
 * Reads group member records from the group members content URI and maps each cursor row to a
 * CaseSummary. findAll builds the query and, unless deleted rows are wanted, keeps only rows whose
 * deleted column equals "0".
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.data.dao.ItemStore;
import app.data.tables.GroupMembersTable;
import app.query.ValueFilter;
import app.collection.CaseList;
import app.loader.Loader;
import app.model2.BaseRecord;
import app.model2.CaseSummary;
import app.query.ColumnFilter;
import app.query.Query;

public final class FileProvider2 extends ItemStore {
    @Override
    public final Uri getContentUri() {
        return GroupMembersTable.contentUri;
    }

    @Override
    public final BaseRecord mapCursor(Cursor cursor) {
        return new CaseSummary(cursor);
    }

    public FileProvider2(Context context) {
        super(context);
    }

    @Override
    public final CaseList<CaseSummary> findAll(boolean includeDeleted) {
        Query baseQuery = SourceType.queryOf(12).from(GroupMembersTable.contentUri);
        // When includeDeleted is true, the unfiltered query is used and rows of every deleted
        // state are returned.
        Loader loader = includeDeleted ? baseQuery.build() : new ValueFilter(new ColumnFilter(baseQuery, "deleted"), "0").build();
        return readList(query(loader));
    }
}
