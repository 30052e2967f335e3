/*
 * Holds a fixed, ordered array of ten column definitions. Each is built by ColumnDef.create from a
 * column name, a null second argument and a code of 1 or 2.
 */
package app.database.migration

public object BrandingColumns {
    @JvmField
    public var columns: Array<ColumnDef> = arrayOf(
        ColumnDef.create("colors_uui", null, 2),
        ColumnDef.create("app_logo_uuid", null, 2),
        ColumnDef.create("app_manual_uuid", null, 2),
        ColumnDef.create("rights_docx", null, 1),
        ColumnDef.create("payment_plan_expired_after", null, 2),
        ColumnDef.create("rights_draft_share", null, 1),
        ColumnDef.create("rights_tasks", null, 1),
        ColumnDef.create("rights_notifications", null, 1),
        ColumnDef.create("org_type", null, 2),
        ColumnDef.create("rights_cases", null, 1),
    )
}
