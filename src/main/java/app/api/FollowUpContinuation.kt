/*
 * Calls followUp on api with all four arguments null.
 */
package app.api

suspend fun followUpContinuation(api: Api) = api.followUp(null, null, null, null)
