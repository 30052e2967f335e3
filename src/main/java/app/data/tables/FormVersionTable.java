/*
 * Declares the form_version table, made of a form_uuid and two HTML columns, html_edit and
 * html_final, and its content URI.
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class FormVersionTable extends TableContract {
    //columns
    public static ColumnDef[] columns = {
            ColumnDef.create("form_uuid", null, 2),
            ColumnDef.create("html_edit", null, 2),
            ColumnDef.create("html_final", null, 2),
    };


    //URIs
    public static final Uri contentUri = TableContract.buildUri("form_version");

}
