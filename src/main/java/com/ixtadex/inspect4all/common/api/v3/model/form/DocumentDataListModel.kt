/*
 * Wraps the JSON "list" array of DocumentDataModel entries for Gson parsing.
 */
package com.ixtadex.inspect4all.common.api.v3.model.form

import com.google.gson.annotations.SerializedName

data class DocumentDataListModel(
    @SerializedName("list")
    val list: List<DocumentDataModel>
)
