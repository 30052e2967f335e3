package com.ixtadex.inspect4all.common.api.v2.model.response.model

import com.google.gson.annotations.SerializedName

/**
 * The ids and versions of the user's cases; cases is null when the list sent matches the
 * device's count and versions.
 */
data class CaseListModel(
    @SerializedName("count") val count: Int,
    @SerializedName("cases") val cases: List<CaseMetaModel>?,
)
