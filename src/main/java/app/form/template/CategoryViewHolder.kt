/*
 * Shows one TemplateCategory in a list row by setting its icon and name on the item binding, and
 * keeps the category as the holder's entity.
 */
package app.form.template

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import layoutbinding.TemplateItemBinding
import app.cursor.EntityViewHolder
import com.ixtadex.inspect4all.deopnameapp.R

class CategoryViewHolder(val binding: TemplateItemBinding) :
    EntityViewHolder<TemplateCategory>(binding.root) {
    override fun setEntity(entity: TemplateCategory?) {
        // A null entity throws.
        val category = entity as TemplateCategory
        this.entity = category
        // Only indices from 0 to ICON_IDS.size - 1 pick from the table, so an iconId of -1, or of
        // 5 with five entries, falls back to ic_purchase_form.
        binding.icon.setImageResource(
            if (category.iconId >= 0 && category.iconId < TemplateCategory.IconIds.ICON_IDS.size) {
                TemplateCategory.IconIds.ICON_IDS[category.iconId]
            } else {
                R.drawable.ic_purchase_form
            }
        )
        binding.name.text = category.name
    }
}
