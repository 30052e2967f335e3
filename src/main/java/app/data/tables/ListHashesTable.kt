/*
 * Defines the list_hashes table, where each pathAndQuery is declared UNIQUE and has one stored
 * hash, along with its content URI.
 */
package app.data.tables

import android.net.Uri
import app.database.migration.ColumnDef

object ListHashesTable : TableContract() {
    @JvmField
    val columns = baseColumns + arrayOf(
            ColumnDef.create("pathAndQuery", null, 2, " UNIQUE"),
            ColumnDef.create("hash", null, 2)
    )

    @JvmField
    val contentUri: Uri = buildUri("list_hashes")
}
