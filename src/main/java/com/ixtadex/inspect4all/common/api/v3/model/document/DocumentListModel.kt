package com.ixtadex.inspect4all.common.api.v3.model.document

import com.google.gson.annotations.SerializedName as b_2

/**
 * The property name documentsList differs from its key "documents". The hash may be null.
 */
data class DocumentListModel(
        @b_2("documents")
        val documentsList: Map<String, Long>,
        @b_2("documentsHash")
        val hash: String?
)
