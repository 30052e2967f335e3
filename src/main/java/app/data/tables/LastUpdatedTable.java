/*
 * Declares the last_updated table, with its single setup_done column, and its content URI.
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class LastUpdatedTable extends TableContract {
    //columns
    public static ColumnDef[] columns = {
            ColumnDef.create("setup_done", null, 1),
    };

    //URIs
    public static final Uri contentUri = TableContract.buildUri("last_updated");
}
