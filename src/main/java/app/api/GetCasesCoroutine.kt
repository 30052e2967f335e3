/*
 * Requests a batch of cases through the V2 service with a count and two version values, and wraps
 * the Retrofit response in an ApiResponse.
 */
package app.api

import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseListModel
import retrofit2.Response
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.api.response.ApiResponse

suspend fun getCasesResult(api: Api, caseCount: Int, lowestCaseVersion: Long, caseVersion: Long): Response<CaseListModel> =
    api.getApiV2Service().getCases(caseCount, lowestCaseVersion, caseVersion)

/**
 * The three query values are fixed at construction, so every invocation repeats the same request.
 */
class GetCasesCoroutine(
    private val api: Api,
    private val caseCount: Int,
    private val lowestCaseVersion: Long,
    private val caseVersion: Long,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<CaseListModel> {
    // Exceptions from the network call propagate out of invoke, while HTTP error statuses reach
    // ApiResponse inside the Response.
    override suspend fun invoke(scope: CoroutineScope) =
        ApiResponse(getCasesResult(api, caseCount, lowestCaseVersion, caseVersion))
}
