package com.ixtadex.inspect4all.common.api.v1.model.response.model

import com.google.gson.annotations.SerializedName

/**
 * A draft as the server keeps it; json is the filled-in form data, the dates are ISO 8601.
 */
data class DraftModel(
    @SerializedName("id") val id: String,
    @SerializedName("formVersionId") val formVersionId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("customName") val customName: Boolean,
    @SerializedName("outputPictureId") val outputPictureId: String?,
    @SerializedName("customPicture") val customPicture: Boolean,
    @SerializedName("json") val json: String?,
    @SerializedName("created") val created: String?,
    @SerializedName("updated") val updated: String?,
    @SerializedName("taskId") val taskId: String?,
    @SerializedName("documentId") val documentId: String?,
    @SerializedName("sharedBy") val sharedBy: String?,
    @SerializedName("shareMessage") val shareMessage: String?,
)
