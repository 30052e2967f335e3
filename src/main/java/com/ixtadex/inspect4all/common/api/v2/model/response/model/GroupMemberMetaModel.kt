/*
 * Holds a member's id and version; GroupMemberListModel maps each into a CaseSummary row.
 */
package com.ixtadex.inspect4all.common.api.v2.model.response.model

import com.google.gson.annotations.SerializedName

data class GroupMemberMetaModel(
    @SerializedName("id") val id: String,
    @SerializedName("version") val version: Long,
)
