/*
 * Maps rows of the document table to DocumentEntity objects for the inherited EntityStore and lets
 * callers flip one document's download flag. updateDownloadState writes download_required as 1 or
 * 0 together with the current time in epoch milliseconds as last_accessed, matches the row by
 * unique_identifier, and returns the number of rows changed.
 */
package app.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.data.dao.EntityStore
import app.model2.DocumentEntity
import app.model2.SyncEntity
import app.data.tables.DocumentTable as DocumentTable2
import org.joda.time.DateTime

class DocumentTable(context: Context) :
    EntityStore<SyncEntity>(context) {

    override fun mapCursor(it: Cursor): SyncEntity {
        return DocumentEntity(it)
    }

    override fun getContentUri(): Uri {
        return DocumentTable2.contentUri
    }

    override fun getTableName(): String {
        return "document"
    }

    fun updateDownloadState(uuid: String, required: Boolean): Int {
        val values = ContentValues().apply {
            put("download_required", if (required) 1 else 0)
            put("last_accessed", DateTime().millis)
        }
        val where = "unique_identifier = ?"
        val args = arrayOf(uuid)
        // Uses the provider when it is set, else the resolver; with neither it returns 0.
        return if (provider != null)
            provider!!.update(getContentUri(), values, where, args)
        else
            resolver?.update(getContentUri(), values, where, args) ?: 0
    }


}
