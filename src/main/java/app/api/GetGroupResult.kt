package app.api

/**
 * Fetch a [GroupHash] from the endpoint
 *
 * @param id representing the `id` of the requested [GroupHash]
 *
 * @return the [GroupHash] or a [ApiException]
 */
suspend fun Api.getGroupResult(id: String): ApiResponse<GroupHash> {
    // Delegates directly and adds no mapping or error handling here.
    return apiV2Service.getGroup(id)
}
