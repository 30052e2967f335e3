package app.api

import com.ixtadex.inspect4all.common.api.v2.model.request.model.DraftRequest

/**
 * Returns the v2 service result directly, without going through ResponseMapper.
 */
suspend fun Api.requestDraft(request: DraftRequest) =
    apiV2Service.saveDraftRequest(request)
