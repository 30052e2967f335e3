package app.api

/**
 * Calls getCaseFile with fileId and returns its result unconverted.
 */
suspend fun suspendDeleteCaseFile(api: Api, fileId: String) = api.apiV2Service.getCaseFile(fileId)
