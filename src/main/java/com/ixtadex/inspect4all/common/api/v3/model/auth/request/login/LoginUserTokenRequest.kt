package com.ixtadex.inspect4all.common.api.v3.model.auth.request.login

import com.google.gson.annotations.SerializedName
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.DeviceType

/**
 * Logs in with a one-time login token (for example from a login link) instead of a password.
 */
data class LoginUserTokenRequest(
    @SerializedName("device") val device: DeviceType,
    @SerializedName("language") val language: String,
    @SerializedName("token") val token: String,
)
