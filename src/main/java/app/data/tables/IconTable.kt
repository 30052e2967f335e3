/*
 * Defines the icon table as the versioned columns plus a blob column, with its content URI.
 */
package app.data.tables

import android.net.Uri
import app.database.migration.ColumnDef

object IconTable: TableContract() {
    @JvmField
    val columns: Array<ColumnDef> = versionedColumns + arrayOf(
            ColumnDef.create("blob", null, 4)
    )

    @JvmField
    val contentUri: Uri = buildUri("icon")
}
