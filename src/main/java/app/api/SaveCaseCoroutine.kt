/*
 * Updates a case through the v2 service, addressed by the case's own id, and wraps the result in
 * ApiResponse inside an invokable suspend function class.
 */
package app.api

import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.api.response.ApiResponse

suspend fun Api.saveCase(caseModel: CaseModel) =
    apiV2Service.updateCase(caseModel.id, caseModel)

class SaveCaseCoroutine(
    private val api: Api,
    private val caseModel: CaseModel,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<CaseModel> {
    override suspend fun invoke(scope: CoroutineScope) = ApiResponse(api.saveCase(caseModel))
}
