package app.api

/**
 * Uses the service without a token and passes the response through ResponseMapper.
 */
suspend fun Api.introductionPacks() =
    ResponseMapper.map(apiV1ServiceNoToken.introductionPacks())
