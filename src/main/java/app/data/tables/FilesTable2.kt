/*
 * Defines the files_v3 table as the base columns plus an extension and a downloaded flag that
 * defaults to "0", together with its content URI.
 */
package app.data.tables

import android.net.Uri
import app.database.migration.ColumnDef

object FilesTable2 : TableContract() {
    @JvmField
    val columns: Array<ColumnDef> = baseColumns + arrayOf(
        ColumnDef.create(
            "extension",
            null,
            2
        ),
        ColumnDef.create(
            "downloaded",
            "0",
            1
        )
    )

    @JvmField
    val contentUri: Uri = buildUri("files_v3")

}
