/*
 * Defines the form table: its columns added to the versioned columns, its content URI, and a join
 * query. The query selects form.*, icon.* and files_v3.* side by side, so column names shared by
 * these tables, such as unique_identifier in icon and files_v3, appear more than once in one
 * result row.
 */
package app.data.tables

import android.net.Uri
import app.database.migration.ColumnDef

object FormTable2 : TableContract() {
    /**
     * titlePagePictureId refers to files_v3 and iconId refers to icon; these are the columns the
     * join query matches on.
     */
    @JvmField
    val columns: Array<ColumnDef> = versionedColumns + arrayOf(
        ColumnDef.create("activeVersionId", null, 2),
        ColumnDef.create("allowDeletion", null, 1),
        ColumnDef.create("hiddenOnPersonalFolder", null, 1),
        ColumnDef.create("name", null, 2),
        ColumnDef.create("shared", null, 1),
        ColumnDef.create("reference", null, 2),
        ColumnDef.create("titlePageEnabled", null, 1),
        ColumnDef.create(
            "titlePagePictureId", null, 2,
            referenceClause("files_v3")
        ),
        ColumnDef.create(
            "iconId", null, 2,
            referenceClause("icon")
        )
    )

    @JvmField
    val contentUri: Uri = buildUri("form")


    /***** JOIN queries ****/
    /**
     * Joins a form with its title page picture file and with its icon.
     */
    @JvmField
    val joinQuery: String = "SELECT form.*, icon.*, files_v3.* FROM form LEFT JOIN files_v3 ON form.titlePagePictureId = files_v3.unique_identifier LEFT JOIN icon ON form.iconId = icon.unique_identifier"
}
