package com.ixtadex.inspect4all.common.api.v3.model.user

import com.google.gson.annotations.SerializedName as b_2

/**
 * JSON keys come from the b_2 annotations, so renaming a property leaves the wire format
 * unchanged. The hash may be absent.
 */
data class UserListModel(
    @b_2("users") val usersList: Map<String, Long>,
    @b_2("usersHash") val hash: String?
)
