package com.ixtadex.inspect4all.common.api.v3.model.document

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only id, version, name, shared, hasFolder and created are non-null. All other fields may be
 * absent.
 */
data class DocumentModel(
    @b_2("id") val id: String,
    @b_2("version") val version: Long,
    @b_2("name") val name: String,
    @b_2("shared") val shared: Boolean,
    @b_2("sharedBy") val sharedBy: String?,
    @b_2("folderId") val folderId: String?,
    @b_2("hasFolder") val hasFolder: Boolean,
    @b_2("pdfFileId") val pdfFileId: String?,
    @b_2("userId") val userId: String?,
    @b_2("created") val created: String,
    @b_2("formId") val formId: String?,
)
