/*
 * Declares the column definitions for the table reached at path "case_notes": case_uuid, created,
 * description, is_synced and user_id. None of them has a default.
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class BrataTraTable extends TableContract {

    //columns
    public static final ColumnDef[] columns = {
            ColumnDef.create("case_uuid", null, 2),
            ColumnDef.create("created", null, 3),
            ColumnDef.create("description", null, 2),
            ColumnDef.create("is_synced", null, 1),
            ColumnDef.create("user_id", null, 2),

    };


    //URIs
    public static final Uri contentUri = TableContract.buildUri("case_notes");

}
