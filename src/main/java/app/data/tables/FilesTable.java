/*
 * Declares the files table: name, extension and status columns, each with a null default, and the
 * URI for path "files".
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class FilesTable extends TableContract {

    //columns
    public static final ColumnDef[] columns = {
            ColumnDef.create("name", null, 2),
            ColumnDef.create("extension", null, 2),
            ColumnDef.create("status", null, 2)
    };


    //URIs
    public static final Uri contentUri = TableContract.buildUri("files");

}
