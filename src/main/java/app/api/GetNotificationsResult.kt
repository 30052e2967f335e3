package app.api

import app.api.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.ixtadex.inspect4all.common.api.v2.model.response.model.NotificationListModel
import org.joda.time.DateTime

/**
 * Fetch a [NotificationListModel] of not yet fetched [NotificationModel] from the endpoint
 *
 * @param from the start of the requested time range
 * @param until the end of the requested time range
 * @param pageSize the size of [NotificationModel]s to be fetched
 * @param notificationsHash the hash of the currently locally stored [NotificationModel] list
 *
 * @return the [NotificationListModel] or the error status
 */
suspend fun Api.getNotificationsResult(
    from: DateTime,
    until: DateTime,
    pageSize: Int,
    notificationsHash: Long
): ApiResponse<NotificationListModel> {
    // Joda's DateTime.toString() produces ISO 8601 text that includes the zone offset, so both
    // bounds keep the caller's time zone when sent.
    return ApiResponse(apiV2Service.getNotifications(from.toString(), until.toString(), pageSize, notificationsHash))
}

class GetNotificationsResult(
    private val api: Api,
    private val from: DateTime,
    private val until: DateTime,
    private val pageSize: Int,
    private val notificationsHash: Long,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<NotificationListModel> {
    override suspend fun invoke(scope: CoroutineScope) = api.getNotificationsResult(from, until, pageSize, notificationsHash)
}
