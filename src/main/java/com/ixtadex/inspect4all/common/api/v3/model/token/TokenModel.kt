package com.ixtadex.inspect4all.common.api.v3.model.token

import com.google.gson.annotations.SerializedName

/**
 * An OAuth token pair; expiresIn is in seconds.
 */
data class TokenModel(
    @SerializedName("accessToken") val accessToken: String,
    @SerializedName("refreshToken") val refreshToken: String,
    @SerializedName("expiresIn") val expiresIn: Int,
    @SerializedName("userId") val userId: String,
    @SerializedName("organizationId") val organizationId: String,
)
