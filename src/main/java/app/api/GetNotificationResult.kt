package app.api

import app.api.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.ixtadex.inspect4all.common.api.v2.model.response.model.NotificationModel

/**
 * Fetch a [NotificationModel] from the endpoint
 *
 * @param id representing the `id` of the requested [NotificationModel]
 *
 * @return the [NotificationModel] or the error status
 */
suspend fun Api.getNotificationResult(id: String): ApiResponse<NotificationModel> {
    // Delegates directly and adds no mapping or error handling here.
    return ApiResponse(apiV2Service.getNotification(id))
}

class GetNotificationResult(
    private val api: Api,
    private val id: String,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<NotificationModel> {
    override suspend fun invoke(scope: CoroutineScope) = api.getNotificationResult(id)
}
