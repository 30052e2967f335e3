package app.api

import app.api.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.ixtadex.inspect4all.common.api.v2.model.response.model.TaskListModel
import org.joda.time.DateTime

/**
 * Fetch a [TaskListModel] of not yet fetched [TaskModel] from the endpoint
 *
 * @param from the start of the requested time range
 * @param until the end of the requested time range
 * @param pageSize the size of [TaskModel]s to be fetched
 * @param fetchHash the hash of the currently locally stored [TaskModel] list
 *
 * @return the [TaskListModel] or the error status
 */
suspend fun Api.getTasksResult(
    from: DateTime,
    until: DateTime,
    pageSize: Int,
    fetchHash: Long
): ApiResponse<TaskListModel> {
    // Both bounds are sent as Joda ISO 8601 strings with their zone offset, and the other
    // arguments are passed unchanged.
    return ApiResponse(apiV2Service.getTasks(from.toString(), until.toString(), pageSize, fetchHash))
}

class GetTasksResult(
    private val api: Api,
    private val from: DateTime,
    private val until: DateTime,
    private val pageSize: Int,
    private val fetchHash: Long,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<TaskListModel> {
    override suspend fun invoke(scope: CoroutineScope) = api.getTasksResult(from, until, pageSize, fetchHash)
}
