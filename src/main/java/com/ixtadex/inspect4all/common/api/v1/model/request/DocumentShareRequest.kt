package com.ixtadex.inspect4all.common.api.v1.model.request

import com.google.gson.annotations.SerializedName

/**
 * Shares a document by e-mail; cc sends a copy to the sender, mobi sends it as a secure link.
 */
data class DocumentShareRequest(
    @SerializedName("documentId") val documentId: String,
    @SerializedName("email") val email: String,
    @SerializedName("message") val message: String,
    @SerializedName("cc") val cc: Boolean,
    @SerializedName("mobi") val mobi: Boolean,
)
