package com.ixtadex.inspect4all.common.api.v1.model.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for an image blob; scale (a SyncImages.ScaleType name) and orientation (the requested size, such as "400x400") may be
 * left out for the original.
 */
data class BlobRequest(
    @SerializedName("fileId") val fileId: String,
    @SerializedName("scale") val scale: String?,
    @SerializedName("orientation") val orientation: String?,
    @SerializedName("rnd") val rnd: Boolean,
    @SerializedName("format") val format: String?,
)
