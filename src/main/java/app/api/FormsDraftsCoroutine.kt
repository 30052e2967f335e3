/*
 * Fetches forms drafts through the V1 service and exposes the call as a suspend function object
 * that takes a coroutine scope.
 */
package app.api

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response
import com.ixtadex.inspect4all.common.api.v1.model.response.model.DraftsModel

suspend fun formsDrafts(api: Api) = ApiResponseHelper.toApiResponse(api.getApiV1Service().getFormsDrafts())

class FormsDraftsCoroutine(
    private val api: Api,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiV1Response<DraftsModel> {
    // Delegates to formsDrafts, whose helper turns the Retrofit response into the ApiV1Response.
    override suspend fun invoke(scope: CoroutineScope) = formsDrafts(api)
}
