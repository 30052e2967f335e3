package app.form.template

import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.i0_2
import app.cursor.EntityCursorAdapter
import app.model2.FormTemplateRecord

/**
 * Same layout and view binding as CategoryAdapter, but rows are read as FormTemplateRecord.
 */
class TemplateAdapter : EntityCursorAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TemplateViewHolder(
            i0_2.k(
                LayoutInflater.from(parent.context),
                parent
            )
        )

    override fun readEntity(cursor: Cursor) = FormTemplateRecord(cursor)
}
