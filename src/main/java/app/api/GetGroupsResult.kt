package app.api

/**
 * Fetch a list of [GroupHash.List] from the endpoint
 *
 * @param users representing amount of the requested [GroupHash]s users (members)
 * @param groupsHash the hash of the currently locally stored [GroupHash] list
 *
 * @return the [GroupHash.List] or a [ApiException]
 */
suspend fun Api.getGroupsResult(
    users: Int,
    groupsHash: Long
): ApiResponse<GroupHash.List> {
    // The member count goes first and the local hash second, both forwarded unchanged.
    return apiV2Service.getGroups(users, groupsHash)
}
