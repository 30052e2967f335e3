/*
 * Request body holding a case document id and a title, under those JSON keys.
 */
package com.ixtadex.inspect4all.common.api.v1.model.request

import com.google.gson.annotations.SerializedName

data class DraftFromDocumentRequest(
    @SerializedName("caseDocumentId") val caseDocumentId: String,
    @SerializedName("title") val title: String,
)
