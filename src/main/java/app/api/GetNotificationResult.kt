package app.api

/**
 * Fetch a [NotificationHash] from the endpoint
 *
 * @param id representing the `id` of the requested [NotificationHash]
 *
 * @return the [NotificationHash] or a [ApiException]
 */
suspend fun Api.getNotificationResult(id: String): ApiResponse<NotificationHash> {
    // Delegates directly and adds no mapping or error handling here.
    return apiV2Service.getNotification(id)
}
