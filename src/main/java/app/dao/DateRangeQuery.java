/*
 * Reads notification rows through the content provider at getContentUri and turns each cursor row
 * into a Notification. queryByDateRange nests query objects, each wrapping the one before, and
 * hands the built result to the inherited query and readList.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.collection.CaseList;
import app.data.dao.ProviderDao;
import app.data.tables.NotificationsTable;
import app.model2.BaseRecord;
import app.model2.Notification;
import app.query.ColumnFilter;
import app.query.GroupClause;
import app.query.Query;
import app.query.ValueFilter;

/**
 * Notifications, read by the window of dates a sync covers.
 */
public final class DateRangeQuery extends ProviderDao<Notification> {

    public DateRangeQuery(Context context) {
        super(context);
    }

    @Override
    public final Uri getContentUri() {
        return NotificationsTable.contentUri;
    }

    @Override
    public final Notification mapCursor(Cursor cursor) {
        return new Notification(cursor);
    }

    /** The notifications dated from..until, both included; deleted ones only when asked for. */
    public final CaseList<Notification> queryByDateRange(boolean includeDeleted, long from, long until) {
        Query rows = SourceType.queryOf(12).from(getContentUri());
        // With includeDeleted set, the deleted = 0 condition is skipped, so both live and deleted
        // rows reach the date filter.
        Query filtered = includeDeleted ? rows : new GroupClause(new ValueFilter(new ColumnFilter(rows, "deleted"), "0"));
        return readList(query(new ColumnFilter(filtered, "date").between(from, until).build()));
    }
}
