/*
 * Loads one case through the V2 service and wraps the Retrofit response in an ApiResponse,
 * callable as a suspend function object.
 */
package app.api

import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseModel
import retrofit2.Response
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.api.response.ApiResponse

suspend fun getCaseResult(api: Api, caseId: String): Response<CaseModel> = api.getApiV2Service().getCase(caseId)

class GetCaseCoroutine(
    private val api: Api,
    private val caseId: String,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<CaseModel> {
    // Nothing catches here, so network exceptions from the call propagate to whoever invokes this
    // object.
    override suspend fun invoke(scope: CoroutineScope) = ApiResponse(getCaseResult(api, caseId))
}
