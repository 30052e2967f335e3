package com.ixtadex.inspect4all.common.api.v3.model.document

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are nullable, so callers must handle either one being absent.
 */
data class DocumentDataModel(
    @b_2("json") val json: String?,
    @b_2("fileIds") val fileIds: List<String>?,
)
