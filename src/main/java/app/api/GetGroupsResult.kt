package app.api

import app.api.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupListModel

/**
 * Fetch a list of [GroupListModel] from the endpoint
 *
 * @param users representing amount of the requested [GroupModel]s users (members)
 * @param groupsHash the hash of the currently locally stored [GroupModel] list
 *
 * @return the [GroupListModel] or the error status
 */
suspend fun Api.getGroupsResult(
    users: Int,
    groupsHash: Long
): ApiResponse<GroupListModel> {
    // The member count goes first and the local hash second, both forwarded unchanged.
    return ApiResponse(apiV2Service.getGroups(users, groupsHash))
}

class GetGroupsResult(
    private val api: Api,
    private val users: Int,
    private val groupsHash: Long,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<GroupListModel> {
    override suspend fun invoke(scope: CoroutineScope) = api.getGroupsResult(users, groupsHash)
}
