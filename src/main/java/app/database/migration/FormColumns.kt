/*
 * Holds a fixed, ordered array of eight column definitions. Each is built by ColumnDef.create from
 * a name, a null second argument and a code of 1 or 2.
 */
package app.database.migration

public object FormColumns {
    @JvmField
    public var columns: Array<ColumnDef> = arrayOf(
        ColumnDef.create("last_accessed", null, 2),
        ColumnDef.create("name", null, 2),
        ColumnDef.create("form_name", null, 2),
        ColumnDef.create("pdf_unique_identifier", null, 2),
        ColumnDef.create("form_id", null, 2),
        ColumnDef.create("shared", null, 2),
        ColumnDef.create("download_required", null, 1),
        ColumnDef.create("client_state", null, 1),
    )
}
