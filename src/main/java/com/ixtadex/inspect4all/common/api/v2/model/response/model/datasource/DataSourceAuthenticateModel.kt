package com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource

import com.google.gson.annotations.SerializedName

/**
 * The page where the user signs in to the data source.
 */
data class DataSourceAuthenticateModel(@SerializedName("url") val url: String?)
