/*
 * Binds the form table and its content URI to the inherited ContentDao; each cursor row is read as
 * a ProcedureEntity and handed back as a SyncEntity.
 */
package app.dao

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.data.dao.ContentDao
import app.model2.ProcedureEntity
import app.model2.SyncEntity
import app.data.tables.FormTable2

class FormTable(context: Context) :
    ContentDao<SyncEntity>(context) {
    override fun mapCursor(it: Cursor): SyncEntity {
        return ProcedureEntity(it)
    }
    override fun getTableName(): String {
        return "form"
    }

    override fun getContentUri(): Uri {
        return FormTable2.contentUri
    }
}
