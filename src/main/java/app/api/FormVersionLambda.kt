package app.api

import com.ixtadex.inspect4all.common.api.v1.model.request.IdListRequest

/**
 * A single formId is wrapped into an IdListRequest for the versions lookup.
 */
suspend fun suspendFormVersion(api: Api, formId: String) =
    api.apiV1Service.getFormVersions(IdListRequest(formId)).toApiResponse()
