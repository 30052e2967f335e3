package app.api

/**
 * Fetch a [UserHash] (member) from the endpoint
 *
 * @param id representing the `id` of the requested [UserHash]
 *
 * @return the [UserHash] or a [ApiException]
 */
suspend fun Api.getGroupMemberResult(id: String): ApiResponse<UserHash> {
    // Delegates directly and adds no mapping or error handling here.
    return apiV2Service.getUser(id)
}
