/*
 * Gson-mapped endpoint listing, a hash plus a map from string keys to long values.
 */
package com.ixtadex.inspect4all.common.api.v3.model.endpoint

import com.google.gson.annotations.SerializedName

data class EndpointListModel(
    @SerializedName("endpointsHash") val endpointsHash: String,
    @SerializedName("endpoints") val endpoints: Map<String, Long>,
)
