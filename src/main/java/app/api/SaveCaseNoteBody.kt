/*
 * A suspendable function object that sends a case note update through the v2 service and wraps the
 * reply in ApiResponse.
 */
package app.api

import app.api.response.ApiResponse
import com.ixtadex.inspect4all.common.api.v2.model.request.model.CaseNoteRequestModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SaveCaseNoteBody(
    val api: Api,
    val model: CaseNoteRequestModel,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<CaseModel> {
    /**
     * The scope argument is not used; the note's id is sent along with the model.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        ApiResponse(api.getApiV2Service().updateCaseNote(model.id, model))
}
