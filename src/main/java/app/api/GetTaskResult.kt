package app.api

/**
 * Fetch a [TaskHash] from the endpoint
 *
 * @param id representing the `id` of the requested [TaskHash]
 *
 * @return the [TaskHash] or a [ApiException]
 */
suspend fun Api.getTaskResult(id: String): ApiResponse<TaskHash> {
    // Delegates directly and adds no mapping or error handling here.
    return apiV2Service.getTask(id)
}
