package com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource

import com.google.gson.annotations.SerializedName

/**
 * What selecting a data-source item does: import its data, open its child list or show a message.
 */
enum class SearchAction {
    @SerializedName("import")
    SearchForImport,

    @SerializedName("list")
    SearchForList,

    @SerializedName("message")
    SearchForMessage
}
