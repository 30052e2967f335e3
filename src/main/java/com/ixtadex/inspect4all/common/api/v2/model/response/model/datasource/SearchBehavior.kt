package com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource

import com.google.gson.annotations.SerializedName

/**
 * How a data-source list is searched: filtered on the device, or asked of the server.
 */
enum class SearchBehavior {
    @SerializedName("offline")
    Offline,

    @SerializedName("onlineNormal")
    OnlineNormal
}
