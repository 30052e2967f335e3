package com.ixtadex.inspect4all.common.api.v2.model.response.model

import app.collection.CaseList
import app.model2.TaskMetaRecord
import com.google.gson.annotations.SerializedName

/**
 * The ids and versions of the tasks of one date window; count is 0 when the device's count and
 * version already match.
 */
data class TaskListModel(
    @SerializedName("count") val count: Int,
    @SerializedName("tasks") val tasks: List<TaskMetaModel>?,
) {
    /**
     * The metadata as entity rows; empty when the server sent none.
     */
    fun getTaskMetaAsEntity(): CaseList<TaskMetaRecord> = CaseList(tasks.orEmpty()) { meta: TaskMetaModel -> TaskMetaRecord(meta) }
}
