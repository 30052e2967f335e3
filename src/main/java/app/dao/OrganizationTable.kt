/*
 * Binds the organization table and its content URI to the inherited ContentDao, maps rows to
 * OrganizationEntity, and exposes the first stored row through getFirst.
 */
package app.dao

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.data.dao.ContentDao
import app.data.tables.OrganizationTable as OrganizationTable2
import app.model2.OrganizationEntity
import app.model2.SyncEntity

class OrganizationTable(context: Context) :
    ContentDao<SyncEntity>(context) {
    override fun mapCursor(it: Cursor): SyncEntity {
        return OrganizationEntity(it)
    }

    override fun getContentUri(): Uri {
        return OrganizationTable2.contentUri
    }

    override fun getTableName(): String {
        return "organization"
    }

    /**
     * Null when the table holds no row yet (before the first login).
     */
    fun getFirst(): OrganizationEntity? {

        // A null result passes through the nullable cast unchanged.
        return findFirstEntity() as OrganizationEntity?
    }
}
