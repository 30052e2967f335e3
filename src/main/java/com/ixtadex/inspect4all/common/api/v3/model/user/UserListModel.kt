package com.ixtadex.inspect4all.common.api.v3.model.user

import com.google.gson.annotations.SerializedName

/**
 * JSON keys come from the SerializedName annotations, so renaming a property leaves the wire format
 * unchanged. The hash may be absent.
 */
data class UserListModel(
    @SerializedName("users") val usersList: Map<String, Long>,
    @SerializedName("usersHash") val hash: String?
)
