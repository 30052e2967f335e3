package com.ixtadex.inspect4all.common.api.v1.model.response.model

import com.google.gson.annotations.SerializedName

/**
 * A form version with the HTML of its editor page and of its final document.
 */
data class FormVersionModel(
    @SerializedName("id") val id: String,
    @SerializedName("formId") val formId: String?,
    @SerializedName("htmlEdit") val htmlEdit: String?,
    @SerializedName("htmlFinal") val htmlFinal: String?,
    @SerializedName("updated") val updated: String?,
)
