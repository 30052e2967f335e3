/*
 * Holds an ordered array of nine column definitions, each made by ColumnDef.create from a name,
 * null and a code of 1 or 2.
 */
package app.database.migration

public object TemplateColumns {
    @JvmField
    public var columns: Array<ColumnDef> = arrayOf(
        ColumnDef.create("name", null, 2),
        ColumnDef.create("active_form_version_uuid", null, 2),
        ColumnDef.create("icon_index", null, 1),
        ColumnDef.create("has_title_page", null, 1),
        ColumnDef.create("output_picture_uuid", null, 2),
        ColumnDef.create("demo", null, 1),
        ColumnDef.create("new", null, 1),
        ColumnDef.create("read_only", null, 1),
        ColumnDef.create("hidden", null, 1),
    )
}
