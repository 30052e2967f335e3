package app.api

import org.joda.time.DateTime

/**
 * Fetch a [TaskHash.List] of not yet fetched [TaskHash] from the endpoint
 *
 * @param from the start of the requested time range
 * @param until the end of the requested time range
 * @param pageSize the size of [TaskHash]s to be fetched
 * @param fetchHash the hash of the currently locally stored [TaskHash] list
 *
 * @return the [TaskHash.List] or a [ApiException]
 */
suspend fun Api.getTasksResult(
    from: DateTime,
    until: DateTime,
    pageSize: Int,
    fetchHash: Long
): ApiResponse<TaskHash.List> {
    // Both bounds are sent as Joda ISO 8601 strings with their zone offset, and the other
    // arguments are passed unchanged.
    return apiV2Service.getTasks(from.toString(), until.toString(), pageSize, fetchHash)
}
