/*
 * Declares the cases table: seventeen column definitions, each with a null default, and
 * contentUri, which points at the provider path "cases". The identifier columns _ID and
 * unique_identifier are not listed here, because TableContract's shared arrays define them.
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class CasesTable extends TableContract {

    //columns
    public static final ColumnDef[] columns = {
            ColumnDef.create("version", null, 1),
            ColumnDef.create("group_id", null, 2),
            ColumnDef.create("assignee_id", null, 2),
            ColumnDef.create("reporter_id", null, 2),
            ColumnDef.create("name", null, 2),
            ColumnDef.create("description", null, 2),
            ColumnDef.create("created", null, 3),
            ColumnDef.create("number", null, 1),
            ColumnDef.create("closed", null, 3),
            ColumnDef.create("deadline", null, 3),
            ColumnDef.create("is_organisation_case", null, 1),
            ColumnDef.create("status", null, 2),
            ColumnDef.create("priority", null, 1),
            ColumnDef.create("changes_state", null, 1),
            ColumnDef.create("origin_document_id", null, 2),
            ColumnDef.create("user_id", null, 2),
            ColumnDef.create("has_document_snippet", null, 1)
    };


    //URIs
    public static final Uri contentUri = TableContract.buildUri("cases");

}
