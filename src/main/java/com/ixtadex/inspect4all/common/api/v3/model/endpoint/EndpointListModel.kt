package com.ixtadex.inspect4all.common.api.v3.model.endpoint

import com.google.gson.annotations.SerializedName as b_2

/**
 * Unlike DocumentListModel, this hash is non-null.
 */
data class EndpointListModel(
    @b_2("endpointsHash") val endpointsHash: String,
    @b_2("endpoints") val endpoints: Map<String, Long>,
)
