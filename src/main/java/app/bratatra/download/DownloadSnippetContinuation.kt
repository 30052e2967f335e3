/*
 * Fetches a case snippet's HTML through the API, stores it under its document id and reports
 * success or failure to a callback on the main thread. DownloadSnippetContinuation wraps
 * downloadSnippet as a suspend lambda taking a CoroutineScope, which it ignores.
 */
package app.bratatra.download

import android.content.Context
import app.api.Api
import app.storage2.HtmlStorage
import reporting.ErrorFactory
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadSnippet(
    context: Context,
    documentId: String,
    onResult: (Boolean) -> Unit
) {
    try {
        val html = context.let { Api(it).getCaseSnippet(documentId) }
        // A null response counts as failure; only a fetched and written snippet yields true.
        if (html != null) {
            context.let {
                HtmlStorage(it).writeText(
                    documentId,
                    html
                )
                withContext(Dispatchers.Main) { onResult(true) }
                // Returning here stops the false callback below from also running, so onResult
                // fires once.
                return
            }
        }
        withContext(Dispatchers.Main) { onResult(false) }
    } catch (e: Exception) {
        // Any exception from fetching or writing is reported and becomes a false result.
        ErrorFactory.create().report(e)
        withContext(Dispatchers.Main) { onResult(false) }
    }
}

class DownloadSnippetContinuation(
    private val context: Context,
    private val documentId: String,
    private val onResult: (Boolean) -> Unit,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = downloadSnippet(context, documentId, onResult)
}
