/*
 * Maps the JSON "timeout" key to a non-null Int, with no unit stated.
 */
package com.ixtadex.inspect4all.common.api.v3.model.endpoint.features

import com.google.gson.annotations.SerializedName

data class LockTimeoutModel(
    @SerializedName("timeout")
    val timeout: Int
)
