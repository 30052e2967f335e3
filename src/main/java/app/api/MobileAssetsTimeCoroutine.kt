/*
 * Wraps the mobile assets request in a class that is itself a suspend function of a
 * CoroutineScope, returning an ApiV1Response of String.
 */
package app.api

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response

/**
 * Passes the result of requestMobileAssets on the v1 service through ApiResponseHelper.
 */
suspend fun Api.mobileAssetsTime() =
    ApiResponseHelper.toApiResponse(apiV1Service.requestMobileAssets())

class MobileAssetsTimeCoroutine(
    private val api: Api,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiV1Response<String> {
    // Ignores the scope and repeats the request on every call.
    override suspend fun invoke(scope: CoroutineScope) = api.mobileAssetsTime()
}
