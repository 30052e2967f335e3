/*
 * Holds one data-source list: its items, plus a SearchBehavior that stays null when absent.
 */
package com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource

import com.google.gson.annotations.SerializedName

data class DataSourceListModel(
    @SerializedName("searchBehavior") val searchBehavior: SearchBehavior?,
    @SerializedName("items") val items: List<DataSourceItemModel>,
)
