package com.ixtadex.inspect4all.common.api.v2.model.response.model

import com.google.gson.annotations.SerializedName

data class GroupListModel(
    @SerializedName("count") val count: Int,
    @SerializedName("groups") val groups: List<GroupMetaModel>?,
)
