package app.api

import app.api.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupMemberListModel

/**
 * Fetch a list of [GroupMemberListModel] (members) from the endpoint
 *
 * @param groupId representing the `id` of the requested [GroupModel]'s members
 * @param usersHash the hash of the currently locally stored [GroupMemberModel] list
 *
 * @return the [GroupMemberListModel] or the error status
 */
suspend fun Api.getGroupMembersResult(
    groupId: Int,
    usersHash: Long
): ApiResponse<GroupMemberListModel> {
    // The group id and the local list hash are forwarded unchanged. This wrapper adds no handling
    // of its own.
    return ApiResponse(apiV2Service.getUsers(groupId, usersHash))
}

class GetGroupMembersResult(
    private val api: Api,
    private val groupId: Int,
    private val usersHash: Long,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<GroupMemberListModel> {
    override suspend fun invoke(scope: CoroutineScope) = api.getGroupMembersResult(groupId, usersHash)
}
