package com.ixtadex.inspect4all.common.api.v2.model.response.model

import app.collection.CaseList
import app.model2.CaseMetaRecord
import com.google.gson.annotations.SerializedName

/**
 * The ids and versions of the user's cases; cases is null when the list sent matches the
 * device's count and versions.
 */
data class CaseListModel(
    @SerializedName("count") val count: Int,
    @SerializedName("cases") val cases: List<CaseMetaModel>?,
) {
    /**
     * The metadata as entity rows, or null when the server sent no list (nothing changed).
     */
    fun getCaseMetaAsEntity(): CaseList<CaseMetaRecord>? = cases?.let { CaseList(it) { meta: CaseMetaModel -> CaseMetaRecord(meta) } }
}
