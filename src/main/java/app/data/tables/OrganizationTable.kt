/*
 * Defines the organization table: its columns added to the versioned columns, its content URI, and
 * a join query. Three columns each refer to a files_v3 record: the alias JSON, the white logo and
 * the logo.
 */
package app.data.tables

import android.net.Uri
import app.database.migration.ColumnDef

object OrganizationTable : TableContract() {
    @JvmField
    val columns: Array<ColumnDef> = versionedColumns + arrayOf(
        ColumnDef.create("name", null, 2),
        ColumnDef.create("type", null, 2),
        ColumnDef.create("aliasJsonFileId", null, 2, referenceClause("files_v3")),
        ColumnDef.create("logoWhiteFileId", null, 2, referenceClause("files_v3")),
        ColumnDef.create("logoFileId", null, 2, referenceClause("files_v3")),
        ColumnDef.create("reference", null, 2),
        ColumnDef.create("addressLine", null, 2),
        ColumnDef.create("zipCode", null, 2),
        ColumnDef.create("city", null, 2),
        ColumnDef.create("country", null, 2),
        ColumnDef.create("phone", null, 2),
        ColumnDef.create("subscriptionExpiredAfter", null, 3),
        ColumnDef.create("features", null, 2),
        ColumnDef.create("theme", null, 2)
    )
    @JvmField
    val contentUri: Uri = buildUri("organization")


    /**
     * files_v3 is joined three times under the aliases alias, logoWhite and logo, one for each
     * file reference. Because each is selected with .*, the same file column names repeat in a
     * row. LEFT JOIN keeps organizations that are missing any of these files.
     */
    @JvmField
    val joinQuery: String = "SELECT organization.*, alias.*, logoWhite.*, logo.* FROM organization LEFT JOIN files_v3 AS alias ON organization.aliasJsonFileId = alias.unique_identifier LEFT JOIN files_v3 AS logoWhite ON organization.logoWhiteFileId = logoWhite.unique_identifier LEFT JOIN files_v3 AS logo ON organization.logoFileId = logo.unique_identifier"
}
