package app.welrinia

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.data.dao.ContentDao
import app.database.view.WelriNiaView
import app.model2.SyncEntity
import id.IndexedRow

/**
 * Exposes the expanded_form table through the WelriNiaView URI, wrapping each cursor row as an
 * IndexedRow.
 */
class WelriNiaCursorProvider(context: Context) : ContentDao<SyncEntity>(context) {
    override fun getTableName(): String =
        "expanded_form"
    override fun getContentUri(): Uri =
        WelriNiaView.contentUri

    override fun mapCursor(cursor: Cursor): SyncEntity = IndexedRow(cursor)

    /** The form with this unique identifier, or null. */
    fun findByFormUuid(formUuid: String): SyncEntity? = findById(formUuid)
}
