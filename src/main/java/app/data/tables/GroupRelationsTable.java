/*
 * Declares the group_relations table, which joins a group_id to a group_member_id with a version
 * column, and its content URI.
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class GroupRelationsTable extends TableContract {

    //columns
    public static final ColumnDef[] columns = {
            ColumnDef.create("version", null, 1),
            ColumnDef.create("group_id", null, 2),
            ColumnDef.create("group_member_id", null, 2)
    };


    //URIs
    public static final Uri contentUri = TableContract.buildUri("group_relations");

}
