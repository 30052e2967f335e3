/*
 * Defines the document table: its own columns added to the shared versioned columns, its content
 * URI, and a query joining documents to forms and files. The query uses LEFT JOINs, so a document
 * with no matching form or PDF file is still returned, with null values in the joined columns.
 */
package app.data.tables

import app.database.migration.ColumnDef

object DocumentTable : TableContract() {
    /**
     * form_id links to form.unique_identifier and pdf_file_id links to files_v3.unique_identifier.
     * The join query matches on these links, so renaming a column here means changing that query
     * too.
     */
    @JvmField
    var columns = versionedColumns + arrayOf(
        ColumnDef.create(
            "client_state",
            null,
            1
        ),
        ColumnDef.create("created", null, 3),
        ColumnDef.create("download_required", "0", 1),
        ColumnDef.create("name", null, 2),
        ColumnDef.create("last_accessed", null, 3),
        ColumnDef.create(
            "form_id",
            null,
            2,
            referenceClause("form")
        ),
        ColumnDef.create("is_shared", null, 1),
        ColumnDef.create("shared_by", null, 2),
        ColumnDef.create(
            "pdf_file_id",
            null,
            2,
            referenceClause("files_v3")
        ),
        ColumnDef.create("user_id", null, 2)
    )

    /**
     * The content URI is built from the table name "document", which is the same name the join
     * query uses.
     */
    @JvmField
    val contentUri = buildUri("document")


    /***** JOIN queries ****/
    /**
     * Joins each document with the name of its form and with its PDF file record.
     */
    @JvmField
    val joinQuery: String = "SELECT document.*, form.name AS form_name, files_v3._id AS _file_id, files_v3.unique_identifier AS file_v3_unique_identifier, files_v3.extension, files_v3.downloaded FROM document LEFT JOIN form ON document.form_id = form.unique_identifier LEFT JOIN files_v3 ON document.pdf_file_id = files_v3.unique_identifier"
}
