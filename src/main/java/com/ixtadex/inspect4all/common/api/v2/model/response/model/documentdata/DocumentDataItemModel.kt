package com.ixtadex.inspect4all.common.api.v2.model.response.model.documentdata

import com.google.gson.annotations.SerializedName

/**
 * A finished document whose data a form can import.
 */
data class DocumentDataItemModel(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("created") val created: String?,
)
