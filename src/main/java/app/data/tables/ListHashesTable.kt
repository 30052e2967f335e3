package app.data.tables

import android.net.Uri
import app.database.migration.ColumnDef

object ListHashesTable : TableContract() {
    /**
     * pathAndQuery is UNIQUE, so at most one hash row exists per path and query.
     */
    @JvmField
    val columns = MINIMAL_COLUMNS + arrayOf(
            ColumnDef.create("pathAndQuery", null, 2, " UNIQUE"),
            ColumnDef.create("hash", null, 2)
    )

    @JvmField
    val contentUri: Uri = appendUri("list_hashes")
}
