/*
 * Declares the draft table's thirteen columns and its URI for path "draft". Among them are the
 * active form version, a json column, status and locked, sharing fields and a taskid. Every column
 * has a null default.
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class DraftTable extends TableContract {
    //columns
    public static final ColumnDef[] columns = {
            ColumnDef.create("date_created", null, 2),
            ColumnDef.create("name", null, 2),
            ColumnDef.create("custom_name", null, 2),
            ColumnDef.create("output_picture_uuid", null, 2),
            ColumnDef.create("custom_picture", null, 2),
            ColumnDef.create("active_form_version_uuid", null, 2),
            ColumnDef.create("json", null, 2),
            ColumnDef.create("status", null, 1),
            ColumnDef.create("locked", null, 1),
            ColumnDef.create("shared", null, 2),
            ColumnDef.create("taskid", null, 2),
            ColumnDef.create("share", null, 2),
            ColumnDef.create("share_message", null, 2)

    };


    //URIs
    public static final Uri contentUri = TableContract.buildUri("draft");

}
