package app.api

import com.ixtadex.inspect4all.common.api.v2.model.response.model.TaskModel

/**
 * The task id is taken from caseTask itself and sent alongside it.
 */
suspend fun suspendSaveTask(api: Api, caseTask: TaskModel) = api.apiV2Service.updateTask(caseTask.id, caseTask)
