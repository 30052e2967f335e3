/*
 * Wraps the introduction-pack request in a class that is itself a suspend function of a
 * CoroutineScope, returning a list of IntroductionPackModel inside ApiV1Response.
 */
package app.api

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response
import com.ixtadex.inspect4all.common.api.v1.model.response.model.IntroductionPackModel

/**
 * Uses the service without a token and passes the response through ApiResponseHelper.
 */
suspend fun Api.getIntroductionPacks() =
    ApiResponseHelper.toApiResponse(apiV1ServiceNoToken.getIntroductionPacks())

class IntroductionPacksCoroutine(
    private val repository: Api,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiV1Response<List<IntroductionPackModel>> {
    // The scope is ignored; each call repeats the request through the extension above.
    override suspend fun invoke(scope: CoroutineScope) = repository.getIntroductionPacks()
}
