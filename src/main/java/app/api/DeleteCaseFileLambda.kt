/*
 * Deletes a case file through the v2 service. DeleteCaseFileLambda keeps api and fileId, so the
 * call can run later as a suspend function of a CoroutineScope, and wraps the raw result in
 * ApiResponse.
 */
package app.api

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.api.response.ApiResponse
import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseModel

/**
 * Calls deleteCaseFile with fileId and returns its result unconverted.
 */
suspend fun suspendDeleteCaseFile(api: Api, fileId: String) = api.apiV2Service.deleteCaseFile(fileId)

class DeleteCaseFileLambda(
    private val api: Api,
    private val fileId: String,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<CaseModel> {
    override suspend fun invoke(scope: CoroutineScope) = ApiResponse(suspendDeleteCaseFile(api, fileId))
}
