/*
 * Declares the assets table, with a single assets_version column, and its content URI under path
 * "assets".
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class AssetsTable extends TableContract {


    //columns
    public static ColumnDef[] columns = {
            ColumnDef.create("assets_version", null, 2),
    };


    //URIs
    public static final Uri contentUri = TableContract.buildUri("assets");

}
