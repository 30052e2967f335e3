/*
 * Deletes a case by id through the v2 service.
 */
package app.api

suspend fun suspendDeleteCase(api: Api, caseId: String) = api.apiV2Service.deleteCase(caseId)
