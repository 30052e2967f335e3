/*
 * Defines the user table: its columns added to the versioned columns, its content URI, and a join
 * query that fetches the user's alias JSON file and picture file.
 */
package app.data.tables

import android.net.Uri
import app.database.migration.ColumnDef

object UserTable : TableContract() {
    @JvmField
    val columns: Array<ColumnDef> = versionedColumns + arrayOf(
        ColumnDef.create("name", null, 2),
        ColumnDef.create("firstname", null, 2),
        ColumnDef.create("lastname", null, 2),
        ColumnDef.create("initials", null, 2),
        ColumnDef.create("email", null, 2),
        ColumnDef.create("pictureFileId", null, 2, referenceClause("files_v3")),
        ColumnDef.create("aliasJsonFileId", null, 2, referenceClause("files_v3")),
        ColumnDef.create("reference", null, 2),
        ColumnDef.create("roleOrganizationFormAdmin", null, 1)
    )
    @JvmField
    val contentUri: Uri = buildUri("user")


    /**
     * files_v3 is joined twice, as alias and as picture, so both file records sit in one row with
     * repeated column names. LEFT JOIN keeps users who lack either file.
     */
    @JvmField
    val joinQuery: String = "SELECT user.*, alias.*, picture.* FROM user LEFT JOIN files_v3 AS alias ON user.aliasJsonFileId = alias.unique_identifier LEFT JOIN files_v3 AS picture ON user.pictureFileId = picture.unique_identifier"
}
