/*
 * Resolves a content alias to a page address through the server and, once finished, opens that
 * page with a URL intent before reporting to the optional callback. A successful reply leaves
 * result null, so the callback receives null on success.
 */
package app.task2

import android.content.Context
import app.api.Api
import app.task.BaseTask
import util.IntentUtils
import com.ixtadex.inspect4all.common.api.v1.model.request.ContentRedirectRequest

class ContentRedirectTask(
    private val context: Context,
    private val alias: ContentRedirectRequest.ContentRedirectAlias,
    private val callback: Callback?,
) : BaseTask<Any>() {
    private var result: String? = null
    private var page: String? = null

    override suspend fun performTask() {
        val response = Api(context).contentRedirect(alias)
        // The reply holds the page's address; a failed reply gives its message as the result.
        if (response.isError) result = response.getErrorString(context) else page = response.responseObject
    }

    override fun onFinished() {
        // Runs only when performTask received a page; the intent is started from the context given
        // to the task.
        page?.let { context.startActivity(IntentUtils.createUrlIntent(it)) }
        callback?.onResult(result)
    }

    fun interface Callback {
        fun onResult(result: String?)
    }
}
