package app.api

import com.ixtadex.inspect4all.common.api.v1.model.request.DraftFromDocumentRequest
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response

/**
 * The explicit return type fixes the result to ApiV1Response for callers.
 */
suspend fun suspendDraftFromDocument(
    api: Api, caseDocumentId: String, title: String
) : ApiV1Response = api.apiV1Service.createDraftFromDocument(DraftFromDocumentRequest(caseDocumentId, title)).toApiResponse()
