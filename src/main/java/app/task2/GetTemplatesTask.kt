/*
 * Fetches the template store's categories from the server for an optional callback. performTask
 * stores either the category list or an error message, and onFinished passes both. On success the
 * error is null, and on failure the list is null.
 */
package app.task2

import android.content.Context
import app.api.Api
import app.task.BaseTask
import com.ixtadex.inspect4all.common.api.v1.model.response.model.FormTemplateCategory

class GetTemplatesTask(
    private val context: Context,
    private val callback: ((List<FormTemplateCategory>?, String?) -> Unit)?,
) : BaseTask<Any>() {
    private var categories: List<FormTemplateCategory>? = null
    private var error: String? = null

    override suspend fun performTask() {
        val response = Api(context).templateStore()
        if (response.isError) {
            error = response.getErrorString(context)
        } else {
            categories = response.responseObject as List<FormTemplateCategory>?
        }
    }

    override fun onFinished() {
        callback?.invoke(categories, error)
    }
}
