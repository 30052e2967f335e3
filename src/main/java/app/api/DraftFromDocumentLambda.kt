/*
 * Creates a draft from a case document through the v1 service, sending the document id and title
 * in a DraftFromDocumentRequest. DraftFromDocumentLambda holds both values and makes the same call
 * when invoked with a scope.
 */
package app.api

import com.ixtadex.inspect4all.common.api.v1.model.request.DraftFromDocumentRequest
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * When the call fails, errorCode comes from the body if there is one, otherwise from the HTTP
 * status code.
 */
suspend fun suspendDraftFromDocument(
    api: Api, caseDocumentId: String, title: String
) : ApiV1Response<Boolean> = api.apiV1Service.createDraftFromDocument(DraftFromDocumentRequest(caseDocumentId, title)).toApiResponse()

class DraftFromDocumentLambda(
    private val api: Api,
    private val caseDocumentId: String,
    private val title: String,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiV1Response<Boolean> {
    override suspend fun invoke(scope: CoroutineScope) = suspendDraftFromDocument(api, caseDocumentId, title)
}
