package app.dao

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.data.dao.ContentDao
import app.query.ColumnFilter
import app.query.ValueFilter as DraftQuery
import app.model2.PathEntity
import app.model2.SyncEntity
import app.data.tables.ListHashesTable as ListHashesTable2

class ListHashesTable(context: Context) :
    ContentDao<SyncEntity>(context) {

    override fun mapCursor(it: Cursor): SyncEntity {
        return PathEntity(it)
    }

    override fun getContentUri(): Uri {
        return ListHashesTable2.contentUri
    }


    /**
     * Returns the first row whose pathAndQuery equals path, or null when none matches.
     */
    fun findByPath(path: String): PathEntity? {
        // Name of the pathAndQuery column
        val pathColumn = "pathAndQuery"

        // Create a select query filtered by this exact path
        val pathFilter = ColumnFilter(
            SourceType.queryOf(12)
                .from(ListHashesTable2.contentUri),
            pathColumn
        )
        return readFirst(query(DraftQuery(pathFilter, path).build())) as PathEntity?
    }


    /**
     * Upserts by path: the existing row's id is copied onto entity so update targets that row;
     * returns the update or insert result.
     */
    fun save(entity: PathEntity): Int {
        // First, try to find an existing record with this path
        val existingRecord = findByPath(entity.pathAndQuery)

        // If found, set the ID in the new entity
        return if (existingRecord != null) {
            entity.uniqueIdentifier = existingRecord.uniqueIdentifier
            update(entity)
        } else {
            insert(entity)
        }
    }


    override fun getTableName(): String {
        return "list_hashes"
    }

}
