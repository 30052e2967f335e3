package app.api

import app.api.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupMemberModel

/**
 * Fetch a [GroupMemberModel] (member) from the endpoint
 *
 * @param id representing the `id` of the requested [GroupMemberModel]
 *
 * @return the [GroupMemberModel] or the error status
 */
suspend fun Api.getGroupMemberResult(id: String): ApiResponse<GroupMemberModel> {
    // Delegates directly and adds no mapping or error handling here.
    return ApiResponse(apiV2Service.getUser(id))
}

class GetGroupMemberResult(
    private val api: Api,
    private val id: String,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<GroupMemberModel> {
    override suspend fun invoke(scope: CoroutineScope) = api.getGroupMemberResult(id)
}
