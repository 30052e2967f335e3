package com.ixtadex.inspect4all.common.api.v2.model.response.model

import app.collection.CaseList
import app.model2.PickerGroupEntity
import com.google.gson.annotations.SerializedName

data class GroupListModel(
    @SerializedName("count") val count: Int,
    @SerializedName("groups") val groups: List<GroupMetaModel>?,
) {
    /**
     * The ids and versions as group rows (name and rights come with each group's details), or null when the server sent no list (nothing changed).
     */
    fun getGroupMetaAsEntity(): CaseList<PickerGroupEntity>? = groups?.let { CaseList(it) { meta: GroupMetaModel -> PickerGroupEntity(meta.id, meta.version, null, false) } }
}
