/*
 * Holds the title and description of a data-source message; either may be null.
 */
package com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource

import com.google.gson.annotations.SerializedName

data class DataSourceMessageModel(
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
)
