/*
 * Updates a task through the v2 service, addressing it by its own id and sending the whole model
 * as the body. SaveTaskLambda wraps the raw result in ApiResponse when invoked.
 */
package app.api

import com.ixtadex.inspect4all.common.api.v2.model.response.model.TaskModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.api.response.ApiResponse

suspend fun suspendSaveTask(api: Api, caseTask: TaskModel) = api.apiV2Service.updateTask(caseTask.id, caseTask)

class SaveTaskLambda(
    private val api: Api,
    private val caseTask: TaskModel,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<Unit> {
    override suspend fun invoke(scope: CoroutineScope) = ApiResponse(suspendSaveTask(api, caseTask))
}
