package com.ixtadex.inspect4all.common.api.v1.model.response.model

import com.google.gson.annotations.SerializedName

/**
 * A member as listed inside a group.
 */
data class UserModel(
    @SerializedName("id") val id: String,
    @SerializedName("version") val version: Long,
)
