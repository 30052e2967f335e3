/*
 * Gson-mapped document record as sent by the API, with each property bound to the JSON key named
 * in its annotation. The toEntity extension in DocumentModelKt turns it into a stored entity. The
 * created timestamp stays a raw string until then.
 */
package com.ixtadex.inspect4all.common.api.v3.model.document

import com.google.gson.annotations.SerializedName

data class DocumentModel(
    @SerializedName("id") val id: String,
    @SerializedName("version") val version: Long,
    @SerializedName("name") val name: String,
    @SerializedName("shared") val shared: Boolean,
    @SerializedName("sharedBy") val sharedBy: String?,
    @SerializedName("folderId") val folderId: String?,
    @SerializedName("hasFolder") val hasFolder: Boolean,
    @SerializedName("pdfFileId") val pdfFileId: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("created") val created: String,
    @SerializedName("formId") val formId: String?,
)
