/*
 * Feeds form template rows from a cursor into a list: each row is read as a FormTemplateRecord and
 * bound by a TemplateViewHolder over TemplateItemBinding.
 */
package app.form.template

import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import layoutbinding.TemplateItemBinding
import app.cursor.EntityCursorAdapter
import app.model2.FormTemplateRecord

class TemplateAdapter : EntityCursorAdapter<FormTemplateRecord, TemplateViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TemplateViewHolder(
            TemplateItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
        )

    override fun readEntity(cursor: Cursor) = FormTemplateRecord(cursor)
}
