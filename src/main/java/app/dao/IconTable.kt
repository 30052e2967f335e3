/*
 * Binds the icon table and its content URI to the inherited ContentDao, turning each cursor row
 * into an ImageEntity returned under the shared SyncEntity type.
 */
package app.dao

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.data.dao.ContentDao
import app.model2.ImageEntity
import app.model2.SyncEntity
import app.data.tables.IconTable as IconTable2

class IconTable(context: Context) :
    ContentDao<SyncEntity>(context) {

    override fun mapCursor(it: Cursor): SyncEntity {
        return ImageEntity(it)
    }

    override fun getContentUri(): Uri {
        return IconTable2.contentUri
    }

    override fun getTableName(): String {
        return "icon"
    }

}
