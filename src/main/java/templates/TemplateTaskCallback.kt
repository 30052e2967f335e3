package templates

import android.util.Log
import android.view.View
import app.form.template.TemplateCategory
import com.ixtadex.inspect4all.common.api.v1.model.response.model.FormTemplateCategory
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.installed.main.fragment.form.template.TemplateActivity
import com.ixtadex.inspect4all.installed.main.fragment.form.template.TemplateCategoryFragment

/**
 * Receives the template store's categories for the template screen: on success they become the
 * activity's categories and the category list is shown; on an error the progress bar shows the
 * cross icon with the status text.
 */
class TemplateTaskCallback(private val activity: TemplateActivity) : (List<FormTemplateCategory>?, String?) -> Unit {
    override fun invoke(categories: List<FormTemplateCategory>?, error: String?) {
        // The screen may have been closed while the store was loading.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (error != null || categories == null) {
            Log.d("Template", "Unable to load templates $error")
            activity.progressBar.clearAnimation()
            activity.progressBar.setImageResource(activity.progressBar.crossIconRes)
            activity.statusView.visibility = View.VISIBLE
            return
        }
        activity.categories = ArrayList(categories.map { TemplateCategory(it) })
        activity.progressBar.clearState()
        activity.progressBar.visibility = View.GONE
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.themed_container, TemplateCategoryFragment(), null)
            .commit()
    }
}
