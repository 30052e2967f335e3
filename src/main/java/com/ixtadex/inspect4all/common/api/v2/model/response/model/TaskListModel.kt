package com.ixtadex.inspect4all.common.api.v2.model.response.model

import com.google.gson.annotations.SerializedName

/**
 * The ids and versions of the tasks of one date window; count is 0 when the device's count and
 * version already match.
 */
data class TaskListModel(
    @SerializedName("count") val count: Int,
    @SerializedName("tasks") val tasks: List<TaskMetaModel>?,
)
