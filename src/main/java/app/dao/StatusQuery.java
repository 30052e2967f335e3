package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.collection.CaseList;
import app.data.dao.ItemStore;
import app.data.tables.TasksTable;
import app.model2.TaskRecord;
import app.query.ColumnFilter;
import app.query.GroupClause;
import app.query.NotEqualFilter;
import app.query.Query;
import app.query.ValueFilter;
import enums.CaseTypes;

/**
 * Tasks, read by status (the ones to upload), by the dates a sync covers, or deleted.
 */
public final class StatusQuery extends ItemStore<TaskRecord> {

    public StatusQuery(Context context) {
        super(context);
    }

    @Override
    public final Uri getContentUri() {
        return TasksTable.contentUri;
    }

    @Override
    public final TaskRecord mapCursor(Cursor cursor) {
        return new TaskRecord(cursor);
    }

    /** The tasks deleted here whose deletion the server has still to confirm. */
    public final CaseList<TaskRecord> queryAll() {
        return findDeleted();
    }

    /** The tasks changed here (any status but 3, the server's) to upload. */
    public final CaseList<TaskRecord> queryByStatus() {
        Query rows = SourceType.queryOf(12).from(getContentUri());
        return readList(query(new ValueFilter(new NotEqualFilter(new ColumnFilter(rows, "status")), String.valueOf(CaseTypes.toCode(3))).build()));
    }

    /** The tasks dated from..until, both included; deleted ones only when asked for. */
    public final CaseList<TaskRecord> queryByDateRange(boolean includeDeleted, long from, long until) {
        Query rows = SourceType.queryOf(12).from(getContentUri());
        Query filtered = includeDeleted ? rows : new GroupClause(new ValueFilter(new ColumnFilter(rows, "deleted"), "0"));
        return readList(query(new ColumnFilter(filtered, "date").between(from, until).build()));
    }
}
