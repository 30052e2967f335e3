package app.form.template

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.i0_2
import app.cursor.EntityViewHolder
import app.model2.FormTemplateRecord
import app.model2.SyncEntity
import com.ixtadex.inspect4all.deopnameapp.R

class TemplateViewHolder(val binding: i0_2) : EntityViewHolder(binding.o as ConstraintLayout) {
    override fun setEntity(entity: SyncEntity?) {
        // Any other entity type, or null, throws ClassCastException.
        val template = entity as FormTemplateRecord
        item = template
        (binding.p as ImageView).setImageResource(
            if (template.iconId >= 0 && template.iconId < TemplateCategory.IconIds.ICON_IDS.size) {
                TemplateCategory.IconIds.ICON_IDS[template.iconId]
            } else {
                R.drawable.ic_purchase_form
            }
        )
        (binding.q as TextView).text = template.name
    }
}
