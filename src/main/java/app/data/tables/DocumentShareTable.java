/*
 * Declares the document_share table: the document to share, the recipient address, a message, two
 * as_pdf and as_docx columns, and the URI for path "document_share".
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class DocumentShareTable extends TableContract {
    //columns
    public static ColumnDef[] columns = {
            ColumnDef.create("document_uuid", null, 2),
            ColumnDef.create("to_email", null, 2),
            ColumnDef.create("message", null, 2),
            ColumnDef.create("as_pdf", null, 1),
            ColumnDef.create("as_docx", null, 1)
    };


    //URIs
    public static final Uri contentUri = TableContract.buildUri("document_share");

}
