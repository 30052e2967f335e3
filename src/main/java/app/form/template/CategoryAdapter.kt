package app.form.template

import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.i0_2
import app.cursor.EntityCursorAdapter

/**
 * Each cursor row is read as a TemplateCategory and bound by CategoryViewHolder.
 */
class CategoryAdapter : EntityCursorAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryViewHolder(
            i0_2.k(
                LayoutInflater.from(parent.context),
                parent
            )
        )

    override fun readEntity(cursor: Cursor) = TemplateCategory(cursor)
}
