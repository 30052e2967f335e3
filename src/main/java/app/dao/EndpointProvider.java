/*
 * Reads group records from the groups content URI and turns each cursor row into a
 * PickerGroupEntity. Both list methods start from the same source and URI, narrow the query with a
 * column filter, and pass the built loader through query and readList.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.data.dao.ItemStore;
import app.data.tables.GroupsTable;
import app.query.ValueFilter;
import app.query.LikeFilter;
import app.collection.CaseList;
import app.loader.Loader;
import app.model2.BaseRecord;
import app.model2.PickerGroupEntity;
import app.query.ColumnFilter;
import app.query.Query;
import app.util.LikeUtil;

public final class EndpointProvider extends ItemStore {
    @Override
    public final Uri getContentUri() {
        return GroupsTable.contentUri;
    }

    @Override
    public final BaseRecord mapCursor(Cursor cursor) {
        return new PickerGroupEntity(cursor);
    }

    public EndpointProvider(Context context) {
        super(context);
    }

    @Override
    public final CaseList<PickerGroupEntity> findAll(boolean includeDeleted) {
        // Unless includeDeleted is set, rows are kept only when the deleted column equals the
        // string "0". Otherwise the unfiltered query is used.
        Query baseQuery = SourceType.queryOf(12).from(GroupsTable.contentUri);
        Loader loader = includeDeleted ? baseQuery.build() : new ValueFilter(new ColumnFilter(baseQuery, "deleted"), "0").build();
        return readList(query(loader));
    }

    public final CaseList<PickerGroupEntity> searchByName(String name) {
        Query baseQuery = SourceType.queryOf(12).from(GroupsTable.contentUri);
        ColumnFilter nameColumn = new ColumnFilter(baseQuery, "name");
        // The name is placed between percent signs, so the LIKE filter matches it anywhere in a
        // group's name; for example, "ab" is searched as "%ab%".
        String pattern = LikeUtil.wrap("%", name, "%");
        return readList(query(new LikeFilter(nameColumn, pattern).build()));
    }
}
