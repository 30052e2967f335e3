package app.api

/**
 * The raw delete result is turned into ApiV1Response through toApiResponse.
 */
suspend fun suspendDeleteDraft(api: Api, draftId: String) =
    api.apiV1Service.deleteDraft(draftId).toApiResponse()
