/*
 * Shows one FormTemplateRecord in a list row by setting its name and an icon from the
 * TemplateCategory icon table, and keeps the record as the holder's entity.
 */
package app.form.template

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import layoutbinding.TemplateItemBinding
import app.cursor.EntityViewHolder
import app.model2.FormTemplateRecord
import com.ixtadex.inspect4all.deopnameapp.R

class TemplateViewHolder(val binding: TemplateItemBinding) : EntityViewHolder<FormTemplateRecord>(binding.root) {
    override fun setEntity(entity: FormTemplateRecord?) {
        // A null entity throws.
        val template = entity as FormTemplateRecord
        this.entity = template
        // iconId indexes the same table that categories use, and an out-of-range value such as -1
        // falls back to ic_purchase_form.
        binding.icon.setImageResource(
            if (template.iconId >= 0 && template.iconId < TemplateCategory.IconIds.ICON_IDS.size) {
                TemplateCategory.IconIds.ICON_IDS[template.iconId]
            } else {
                R.drawable.ic_purchase_form
            }
        )
        binding.name.text = template.name
    }
}
