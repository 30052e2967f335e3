/*
 * Shares a draft by calling createDraft on the v1 service. The context, draft, recipient and note
 * travel in a SaveDraftRequest. ShareDraftLambda stores those values and makes the same call when
 * invoked with a scope.
 */
package app.api

import android.content.Context
import app.model2.Draft
import com.ixtadex.inspect4all.common.api.v1.model.request.SaveDraftRequest
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Unlike suspendSaveDraft, this calls createDraft and uses the request constructor that takes
 * recipient and note instead of an autosave flag.
 */
suspend fun suspendShareDraft(
    api: Api,
    context: Context,
    draft: Draft,
    recipient: String,
    note: String
) = api.apiV1Service.createDraft(SaveDraftRequest(context, draft, recipient, note))
    .toApiResponse()

class ShareDraftLambda(
    private val api: Api,
    private val context: Context,
    private val draft: Draft,
    private val recipient: String,
    private val note: String,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiV1Response<Unit> {
    override suspend fun invoke(scope: CoroutineScope) = suspendShareDraft(api, context, draft, recipient, note)
}
