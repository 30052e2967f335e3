package app.api

import com.ixtadex.inspect4all.common.api.v1.model.request.IdListRequest

/**
 * A single draftId is wrapped into an IdListRequest for the list lookup.
 */
suspend fun suspendDraft(api: Api, draftId: String) =
    api.apiV1Service.getDraftsByIds(IdListRequest(draftId)).toApiResponse()
