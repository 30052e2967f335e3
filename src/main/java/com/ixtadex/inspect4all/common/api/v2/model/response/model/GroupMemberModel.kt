/*
 * Holds a group member with details. The list rows carry only id and version, and initials, name
 * and email here may each be null.
 */
package com.ixtadex.inspect4all.common.api.v2.model.response.model

import com.google.gson.annotations.SerializedName

data class GroupMemberModel(
    @SerializedName("id") val id: String,
    @SerializedName("version") val version: Long,
    @SerializedName("initials") val initials: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?,
)
