/*
 * Holds one file's id, extension and size, read by Gson from the matching JSON keys.
 */
package com.ixtadex.inspect4all.common.api.v3.model.file.response

import com.google.gson.annotations.SerializedName

data class FileDetailResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("extension")
    val extension: String,
    @SerializedName("size")
    val size: Long
)
