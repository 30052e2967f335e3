/*
 * Fetches the versions of one form through the v1 service. The form id is wrapped in an
 * IdListRequest, so the result is a list. FormVersionLambda stores api and formId and makes the
 * same call when invoked.
 */
package app.api

import com.ixtadex.inspect4all.common.api.v1.model.request.IdListRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response
import com.ixtadex.inspect4all.common.api.v1.model.response.model.FormVersionModel

/**
 * On a non-2xx status, errorCode is taken from the body if present, otherwise from the HTTP status
 * code.
 */
suspend fun suspendFormVersion(api: Api, formId: String) =
    api.apiV1Service.getFormVersions(IdListRequest(formId)).toApiResponse()

class FormVersionLambda(
    private val api: Api,
    private val formId: String,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiV1Response<List<FormVersionModel>> {
    override suspend fun invoke(scope: CoroutineScope) = suspendFormVersion(api, formId)
}
