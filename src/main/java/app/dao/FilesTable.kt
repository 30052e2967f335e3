/*
 * Binds the files_v3 table and its content URI to the inherited ContentDao, so every cursor row it
 * reads becomes a DocumentFileEntity built with 0 as its second argument.
 */
package app.dao

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.data.dao.ContentDao
import app.model2.DocumentFileEntity
import app.model2.SyncEntity
import app.data.tables.FilesTable2

class FilesTable(context: Context) :
    ContentDao<SyncEntity>(context) {

    override fun mapCursor(it: Cursor): SyncEntity {
        return DocumentFileEntity(it, 0)
    }

    override fun getContentUri(): Uri {
        return FilesTable2.contentUri
    }

    override fun getTableName(): String {
        return "files_v3"
    }
}
