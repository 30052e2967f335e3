/*
 * Declares the groups table, with version, name and rights_add_case columns, and the URI for path
 * "groups".
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class GroupsTable extends TableContract {

    //columns
    public static final ColumnDef[] columns = {
            ColumnDef.create("version", null, 1),
            ColumnDef.create("name", null, 2),
            ColumnDef.create("rights_add_case", null, 1)
    };


    //URIs
    public static final Uri contentUri = TableContract.buildUri("groups");

}
