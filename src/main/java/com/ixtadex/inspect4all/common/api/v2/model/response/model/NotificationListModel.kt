package com.ixtadex.inspect4all.common.api.v2.model.response.model

import app.collection.CaseList
import app.model2.NotificationMeta
import com.google.gson.annotations.SerializedName

data class NotificationListModel(
    @SerializedName("count") val count: Int,
    @SerializedName("notifications") val notifications: List<NotificationMetaModel>?,
) {
    /**
     * The metadata as entity rows; empty when the server sent none.
     */
    fun getNotificationMetaAsEntity(): CaseList<NotificationMeta> = CaseList(notifications.orEmpty()) { meta: NotificationMetaModel -> NotificationMeta(meta) }
}
