/*
 * Sends a draft request to the v2 service and wraps the result in ApiResponse, inside a class that
 * is a suspend function holding the request.
 */
package app.api

import com.ixtadex.inspect4all.common.api.v2.model.request.model.DraftRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.api.response.ApiResponse
import com.ixtadex.inspect4all.common.api.v2.model.response.model.DraftRequestModel

suspend fun Api.requestDraft(request: DraftRequest) =
    apiV2Service.saveDraftRequest(request)

class RequestDraftCoroutine(
    private val api: Api,
    private val request: DraftRequest,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<DraftRequestModel> {
    // Each call resends the captured request.
    override suspend fun invoke(scope: CoroutineScope) = ApiResponse(api.requestDraft(request))
}
