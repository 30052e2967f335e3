package com.ixtadex.inspect4all.common.api.v2.model.response.model

import com.google.gson.annotations.SerializedName

/**
 * A file attached to a case or a note; blobId names the stored image, category its kind.
 */
data class FileModel(
    @SerializedName("id") val id: String,
    @SerializedName("blobId") val blobId: String,
    @SerializedName("category") val category: String?,
)
