/*
 * Feeds category rows from a cursor into a list: each row is read into a TemplateCategory and
 * bound by a CategoryViewHolder inflated from TemplateItemBinding.
 */
package app.form.template

import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import layoutbinding.TemplateItemBinding
import app.cursor.EntityCursorAdapter

class CategoryAdapter : EntityCursorAdapter<TemplateCategory, CategoryViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryViewHolder(
            TemplateItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
        )

    override fun readEntity(cursor: Cursor) = TemplateCategory(cursor)
}
