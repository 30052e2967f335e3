/*
 * Asks the server to remove a store template by id and reports to an optional callback, which
 * receives null on success or the reply's error message on failure.
 */
package app.task2

import android.content.Context
import app.api.Api
import app.task.BaseTask

class RemoveTemplatesTask(
    private val context: Context,
    private val templateId: String,
    private val callback: ((String?) -> Unit)?,
) : BaseTask<Any>() {
    private var error: String? = null

    override suspend fun performTask() {
        val response = Api(context).templateStoreRemove(templateId)
        if (response.isError) {
            error = response.getErrorString(context)
        }
    }

    override fun onFinished() {
        callback?.invoke(error)
    }
}
