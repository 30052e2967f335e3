package com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource

import com.google.gson.annotations.SerializedName

/**
 * The envelope of the data-source calls; authenticated is false when the user must sign in to
 * the data source first.
 */
data class DataSourceWrapperModel<T>(
    @SerializedName("authenticated") val authenticated: Boolean,
    @SerializedName("result") val result: T?,
)
