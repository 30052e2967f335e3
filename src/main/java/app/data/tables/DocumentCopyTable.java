/*
 * Declares the document_copy table, which pairs a draft_uuid with a document_uuid, and its content
 * URI.
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class DocumentCopyTable extends TableContract {
    //columns
    public static ColumnDef[] columns = {
            ColumnDef.create("draft_uuid", null, 2),
            ColumnDef.create("document_uuid", null, 2),

    };


    //URIs
    public static final Uri contentUri = TableContract.buildUri("document_copy");

}
