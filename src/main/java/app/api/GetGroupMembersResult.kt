package app.api

/**
 * Fetch a list of [UserHash.List] (members) from the endpoint
 *
 * @param groupId representing the `id` of the requested [GroupHash]'s members
 * @param usersHash the hash of the currently locally stored [UserHash] list
 *
 * @return the [UserHash.List] or a [ApiException]
 */
suspend fun Api.getGroupMembersResult(
    groupId: Int,
    usersHash: Long
): ApiResponse<UserHash.List> {
    // The group id and the local list hash are forwarded unchanged. This wrapper adds no handling
    // of its own.
    return apiV2Service.getUsers(groupId, usersHash)
}
