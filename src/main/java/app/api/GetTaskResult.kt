package app.api

import app.api.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.ixtadex.inspect4all.common.api.v2.model.response.model.TaskModel

/**
 * Fetch a [TaskModel] from the endpoint
 *
 * @param id representing the `id` of the requested [TaskModel]
 *
 * @return the [TaskModel] or the error status
 */
suspend fun Api.getTaskResult(id: String): ApiResponse<TaskModel> {
    // Delegates directly and adds no mapping or error handling here.
    return ApiResponse(apiV2Service.getTask(id))
}

class GetTaskResult(
    private val api: Api,
    private val id: String,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<TaskModel> {
    override suspend fun invoke(scope: CoroutineScope) = api.getTaskResult(id)
}
