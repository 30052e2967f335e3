package app.api

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A missing response body yields null instead of calling bytes().
 */
suspend fun Api.mobileAssets() =
    apiV1Service.downloadMobileAssets().body()?.bytes()

class MobileAssetsCoroutine(
    private val api: Api,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ByteArray? {
    override suspend fun invoke(scope: CoroutineScope) = api.mobileAssets()
}
