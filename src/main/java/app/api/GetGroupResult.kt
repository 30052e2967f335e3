package app.api

import app.api.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupModel

/**
 * Fetch a [GroupModel] from the endpoint
 *
 * @param id representing the `id` of the requested [GroupModel]
 *
 * @return the [GroupModel] or the error status
 */
suspend fun Api.getGroupResult(id: String): ApiResponse<GroupModel> {
    // Delegates directly and adds no mapping or error handling here.
    return ApiResponse(apiV2Service.getGroup(id))
}

class GetGroupResult(
    private val api: Api,
    private val id: String,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<GroupModel> {
    override suspend fun invoke(scope: CoroutineScope) = api.getGroupResult(id)
}
