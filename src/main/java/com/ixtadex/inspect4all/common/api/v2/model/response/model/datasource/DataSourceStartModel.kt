package com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource

import com.google.gson.annotations.SerializedName

/**
 * The first screen of a data source: a list to pick from, or (after a scan) the data to import.
 */
data class DataSourceStartModel(
    @SerializedName("list") val list: DataSourceListModel?,
    @SerializedName("dataId") val dataId: String?,
)
