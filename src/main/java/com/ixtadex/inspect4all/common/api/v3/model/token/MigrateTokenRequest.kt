package com.ixtadex.inspect4all.common.api.v3.model.token

import com.google.gson.annotations.SerializedName

/**
 * Exchanges an authorize token, or an old bare access token, for an OAuth token pair.
 */
data class MigrateTokenRequest(
    @SerializedName("authCode") val authCode: String,
    @SerializedName("deviceId") val deviceId: String? = null,
    @SerializedName("authMethod") val authMethod: MigrateMethod,
)
