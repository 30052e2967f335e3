package app.api

/**
 * Passes the Retrofit response through ApiResponseHelper, unlike the v2 helpers, which return it
 * raw.
 */
suspend fun formsDrafts(api: Api) = ApiResponseHelper.toApiResponse(api.getApiV1Service().getFormsDrafts())
