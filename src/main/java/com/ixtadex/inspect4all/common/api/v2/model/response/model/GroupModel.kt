package com.ixtadex.inspect4all.common.api.v2.model.response.model

import com.google.gson.annotations.SerializedName
import com.ixtadex.inspect4all.common.api.v1.model.response.model.UserModel

/**
 * A group with its members; rightsAddCase tells whether the user may open cases in it.
 */
data class GroupModel(
    @SerializedName("id") val id: String,
    @SerializedName("version") val version: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("rightsAddCase") val rightsAddCase: Boolean,
    @SerializedName("users") val users: List<UserModel>?,
)
