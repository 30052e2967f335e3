/*
 * Handles the result of a template-removal request on the form list screen. A non-null result is
 * treated as an error message: it is logged and reported in a snackbar. A null result means
 * success: the template's draft rows are deleted, then the template row itself, and the list
 * reloads, the dialog closes and a success snackbar shows. Every UI step runs only while the
 * fragment still has a view.
 */
package forms

import android.util.Log
import app.dao.DraftDao
import app.dao.FormTable
import app.model2.SyncEntity
import com.google.android.material.snackbar.Snackbar
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog
import com.ixtadex.inspect4all.deopnameapp.R

class RemoveTemplateCallback(
    private val owner: FormListFragment,
    private val templateId: String,
    private val dialog: ThemedDialog
) : Function1<String?, Unit> {

    // Held so local rows can still be deleted if the fragment detaches before the result arrives.
    private val hostActivity = owner.activity

    override fun invoke(result: String?) {
        if (result != null) {
            Log.d("RemoveTemplatesTask", result)
            if (owner.view != null) {
                Snackbar.make(owner.binding!!.root, R.string.view_main_form_template_deleted_error, Snackbar.LENGTH_SHORT).show()
            }
        } else {
            // Falls back to the activity captured at construction; if both are null, nothing is
            // deleted locally.
            val activity = owner.activity ?: hostActivity ?: return
            val draftDao = DraftDao(activity)
            val draft = draftDao.findByFormUuid(templateId)
            // Drafts are removed before the template row they belong to.
            draftDao.deleteAll(draft)
            val formTable = FormTable(activity)
            val template = formTable.findById(templateId)
            // deleteEntities takes a list, so the single template is wrapped in a one-element
            // list.
            val templates = ArrayList<SyncEntity>(1)
            templates.add(template)
            formTable.deleteEntities(templates)

            // The view check guards the binding!! access, which would throw once the view is gone.
            if (owner.view != null) {
                owner.adapter.initLoader()
                dialog.dismiss()
                Snackbar.make(owner.binding!!.root, R.string.view_main_form_template_deleted_success, Snackbar.LENGTH_SHORT).show()
            }
        }
    }
}
