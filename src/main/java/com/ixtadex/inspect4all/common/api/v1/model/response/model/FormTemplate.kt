package com.ixtadex.inspect4all.common.api.v1.model.response.model

import com.google.gson.annotations.SerializedName

/**
 * A template of the template store; formUuid is the form it copies.
 */
data class FormTemplate(
    @SerializedName("id") val id: String,
    @SerializedName("iconId") val iconId: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("formUuid") val formUuid: String?,
    @SerializedName("picture") val picture: String?,
    @SerializedName("example") val example: String?,
)
