package com.ixtadex.inspect4all.common.api.v1.model.request

import com.google.gson.annotations.SerializedName

/**
 * A draft sent to the server, under the keys of DraftModel. With email set the draft is not saved
 * but shared with that address (message goes with it). isAutosave is false when the user asked
 * for the draft's PDF to be sent. finalize asks the server to make the draft a document.
 */
data class SaveDraftRequest(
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
    @SerializedName("isAutosave") val isAutosave: Boolean,
    @SerializedName("email") val email: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("finalize") val finalize: Boolean = false,
)
