package com.ixtadex.inspect4all.common.api.v2.model.response.model

import app.collection.CaseList
import app.model2.CaseSummary
import com.google.gson.annotations.SerializedName

data class GroupMemberListModel(
    @SerializedName("count") val count: Int,
    @SerializedName("users") val users: List<GroupMemberMetaModel>?,
) {
    /**
     * The ids and versions as member rows (initials, name and e-mail come with each member's details), or null when the server sent no list (nothing changed).
     */
    fun getGroupMemberMetaAsEntity(): CaseList<CaseSummary>? = users?.let { CaseList(it) { meta: GroupMemberMetaModel -> CaseSummary(meta.id, meta.version, null, null, null) } }
}
