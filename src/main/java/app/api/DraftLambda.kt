/*
 * Fetches one draft by id through the v1 service. The id goes into an IdListRequest, so the answer
 * is a list. DraftLambda keeps api and draftId and repeats the call when invoked.
 */
package app.api

import com.ixtadex.inspect4all.common.api.v1.model.request.IdListRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response
import com.ixtadex.inspect4all.common.api.v1.model.response.model.DraftModel

/**
 * An unsuccessful response still yields a built ApiV1Response, with error holding the error body
 * text.
 */
suspend fun suspendDraft(api: Api, draftId: String) =
    api.apiV1Service.getDraftsByIds(IdListRequest(draftId)).toApiResponse()

class DraftLambda(
    private val api: Api,
    private val draftId: String,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiV1Response<List<DraftModel>> {
    override suspend fun invoke(scope: CoroutineScope) = suspendDraft(api, draftId)
}
