/*
 * Declares the notifications table's eight columns and its URI for path "notifications". Its
 * column names are camelCase, such as userId and documentId, unlike the snake_case names in most
 * other table classes.
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class NotificationsTable extends TableContract {

    //columns
    public static final ColumnDef[] columns = {
            ColumnDef.create("name", null, 2),
            ColumnDef.create("description", null, 2),
            ColumnDef.create("date", null, 3),
            ColumnDef.create("companyNotifcation", null, 1),
            ColumnDef.create("version", null, 1),
            ColumnDef.create("userId", null, 2),
            ColumnDef.create("documentId", null, 2),
            ColumnDef.create("type", null, 2)
    };


    //URIs
    public static final Uri contentUri = TableContract.buildUri("notifications");

}
