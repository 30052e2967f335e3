package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.data.dao.ProviderDao;
import app.data.tables.LastUpdatedTable;
import app.model2.BaseRecord;
import app.model2.SetupState;

/**
 * The setup state: one row in last_updated whose date is the time of the last full sync.
 */
public final class PhotoQuery extends ProviderDao {

    public PhotoQuery(Context context) {
        super(context);
    }

    @Override
    public final Uri getContentUri() {
        return LastUpdatedTable.contentUri;
    }

    @Override
    public final BaseRecord mapCursor(Cursor cursor) {
        return new SetupState(cursor);
    }

    /** The setup state, or null before the first sync. */
    public final SetupState read() {
        return (SetupState) findFirstActive();
    }

    public final SetupState first() {
        return read();
    }
}
