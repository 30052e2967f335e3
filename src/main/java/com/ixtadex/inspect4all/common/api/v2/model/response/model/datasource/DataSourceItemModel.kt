/*
 * Holds one entry of a DataSourceListModel. Its SearchAction decides what picking it does, and its
 * title and description may be null.
 */
package com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource

import com.google.gson.annotations.SerializedName

data class DataSourceItemModel(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("action") val action: SearchAction,
)
