package app.task2

import android.content.Context
import app.api.Api
import app.task.BaseTask
import com.ixtadex.inspect4all.common.api.v1.model.request.ContentRedirectRequest

class ContentRedirectTask(
    private val context: Context,
    private val alias: ContentRedirectRequest.ContentRedirectAlias,
    private val callback: Callback?,
) : BaseTask<Any>() {
    private var result: String? = null

    override suspend fun performTask() {
        val response = Api(context).contentRedirect(alias)
        // Error responses are not checked separately. The cast throws if the response object is
        // neither a String nor null.
        result = response.responseObject as String?
    }

    override fun onFinished() {
        callback?.onResult(result)
    }

    fun interface Callback {
        fun onResult(result: String?)
    }
}
