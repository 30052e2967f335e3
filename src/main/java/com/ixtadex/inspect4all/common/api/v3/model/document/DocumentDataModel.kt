/*
 * Gson-mapped holder for a document's JSON text and its referenced file ids.
 */
package com.ixtadex.inspect4all.common.api.v3.model.document

import com.google.gson.annotations.SerializedName

data class DocumentDataModel(
    @SerializedName("json") val json: String?,
    @SerializedName("fileIds") val fileIds: List<String>?,
)
