package com.ixtadex.inspect4all.common.api.v2.model.response.model

import com.google.gson.annotations.SerializedName

data class GroupMemberListModel(
    @SerializedName("count") val count: Int,
    @SerializedName("users") val users: List<GroupMemberMetaModel>?,
)
