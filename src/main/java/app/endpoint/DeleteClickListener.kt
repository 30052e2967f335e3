package app.endpoint

import android.view.View
import forms.FormViewHolder
import id.IndexedRow

/**
 * Click on a list item's delete control. Kind 2: a form card, whose holder passes the form's
 * uuid to its delete listener.
 */
class DeleteClickListener(private val target: Any, private val entity: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            2 -> (target as FormViewHolder).deleteListener?.onDeleteRequest((entity as IndexedRow).uniqueIdentifier)
        }
    }
}
