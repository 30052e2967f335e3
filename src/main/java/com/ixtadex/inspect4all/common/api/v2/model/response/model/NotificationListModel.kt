package com.ixtadex.inspect4all.common.api.v2.model.response.model

import com.google.gson.annotations.SerializedName

data class NotificationListModel(
    @SerializedName("count") val count: Int,
    @SerializedName("notifications") val notifications: List<NotificationMetaModel>?,
)
