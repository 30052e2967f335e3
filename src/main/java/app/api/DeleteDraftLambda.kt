/*
 * Deletes a draft through the v1 service. DeleteDraftLambda stores api and draftId and makes the
 * same call when invoked.
 */
package app.api

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response

/**
 * On a non-2xx status or an empty body, toApiResponse builds an error ApiV1Response instead of
 * returning the body.
 */
suspend fun suspendDeleteDraft(api: Api, draftId: String) =
    api.apiV1Service.deleteDraft(draftId).toApiResponse()

class DeleteDraftLambda(
    private val api: Api,
    private val draftId: String,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiV1Response<Boolean> {
    override suspend fun invoke(scope: CoroutineScope) = suspendDeleteDraft(api, draftId)
}
