package app.api

/**
 * A missing response body yields null instead of calling a().
 */
suspend fun Api.mobileAssets() =
    apiV1Service.downloadMobileAssets().body()?.a()
