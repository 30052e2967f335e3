/*
 * Holds an ordered array of eight column definitions, each built by ColumnDef.create from a name,
 * null and a code of 1 or 2.
 */
package app.database.migration

public object UserColumns {
    @JvmField
    public var columns: Array<ColumnDef> = arrayOf(
        ColumnDef.create("name_first", null, 2),
        ColumnDef.create("name_last", null, 2),
        ColumnDef.create("name_full", null, 2),
        ColumnDef.create("email", null, 2),
        ColumnDef.create("mobile", null, 2),
        ColumnDef.create("picture_uuid", null, 2),
        ColumnDef.create("form_rights", null, 1),
        ColumnDef.create("last_login", null, 2),
    )
}
