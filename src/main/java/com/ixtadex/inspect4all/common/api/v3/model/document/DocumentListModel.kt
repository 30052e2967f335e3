/*
 * Gson-mapped document listing, a map from string keys to long values plus an optional hash.
 */
package com.ixtadex.inspect4all.common.api.v3.model.document

import com.google.gson.annotations.SerializedName

data class DocumentListModel(
        @SerializedName("documents")
        val documentsList: Map<String, Long>,
        @SerializedName("documentsHash")
        val hash: String?
)
