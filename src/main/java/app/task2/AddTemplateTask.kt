/*
 * Asks the server to add a store template by its uuid and hands the outcome to an optional
 * callback, along with the template itself.
 */
package app.task2

import android.content.Context
import app.api.Api
import app.model2.FormTemplateRecord
import app.task.BaseTask

class AddTemplateTask(
    private val context: Context,
    private val template: FormTemplateRecord,
    private val callback: ((String?, FormTemplateRecord, String?) -> Unit)?,
) : BaseTask<Any>() {
    private var result: String? = null
    /**
     * Set only when the reply is an error; on success it stays null, so the callback can tell the
     * outcomes apart by which value is set.
     */
    private var error: String? = null

    override suspend fun performTask() {
        val response = Api(context).templateStoreAdd(template.uuid)
        if (response.isError) {
            error = response.getErrorString(context)
        } else {
            result = response.responseObject as String?
        }
    }

    override fun onFinished() {
        callback?.invoke(result, template, error)
    }
}
