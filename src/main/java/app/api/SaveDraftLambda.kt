/*
 * Sends an existing draft to updateDraft on the v1 service. The context and an autosave flag go
 * into the SaveDraftRequest along with the draft. SaveDraftLambda captures every argument and
 * makes the same call when invoked.
 */
package app.api

import android.content.Context
import app.model2.Draft
import com.ixtadex.inspect4all.common.api.v1.model.request.SaveDraftRequest
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The result is converted with toApiResponse, so a failed call comes back as a built ApiV1Response
 * rather than a null body.
 */
suspend fun suspendSaveDraft(
    api: Api, context: Context, draft: Draft, isAutosave: Boolean
) = api.apiV1Service.updateDraft(SaveDraftRequest(context, draft, isAutosave)).toApiResponse()

class SaveDraftLambda(
    private val api: Api,
    private val context: Context,
    private val draft: Draft,
    private val isAutosave: Boolean,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiV1Response<Unit> {
    override suspend fun invoke(scope: CoroutineScope) = suspendSaveDraft(api, context, draft, isAutosave)
}
