package app.api

/**
 * Passes the result of requestMobileAssets on the v1 service through ResponseMapper.
 */
suspend fun Api.mobileAssetsTime() =
    ResponseMapper.map(apiV1Service.requestMobileAssets())
