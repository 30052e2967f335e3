/*
 * Declares the tasks table's fourteen columns and its URI for path "tasks". The columns cover the
 * task's text and dates, opened and closed times, a finished column, links to a document, a form
 * and a draft import, a status and two reminder columns.
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class TasksTable extends TableContract {
    //columns
    public static final ColumnDef[] columns = {
            ColumnDef.create("name", null, 2),
            ColumnDef.create("description", null, 2),
            ColumnDef.create("date", null, 3),
            ColumnDef.create("opened", null, 3),
            ColumnDef.create("closed", null, 3),
            ColumnDef.create("finished", null, 1),
            ColumnDef.create("companyTask", null, 1),
            ColumnDef.create("version", null, 1),
            ColumnDef.create("documentId", null, 2),
            ColumnDef.create("formId", null, 2),
            ColumnDef.create("draftImportId", null, 2),
            ColumnDef.create("status", null, 1),
            ColumnDef.create("reminderAfter", null, 3),
            ColumnDef.create("reminderBefore", null, 3),

    };


    //URIs
    public static final Uri contentUri = TableContract.buildUri("tasks");

}
