/*
 * Declares the group_members table, with version, initials, name and email columns, and the URI
 * for path "group_members".
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class GroupMembersTable extends TableContract {

    //columns
    public static final ColumnDef[] columns = {
            ColumnDef.create("version", null, 1),
            ColumnDef.create("initials", null, 2),
            ColumnDef.create("name", null, 2),
            ColumnDef.create("email", null, 2),
    };


    //URIs
    public static final Uri contentUri = TableContract.buildUri("group_members");

}
