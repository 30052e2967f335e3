/*
 * Body of the v3 password login. device is written through DeviceType's names, and the reply is
 * read as an AuthResponse.
 */
package com.ixtadex.inspect4all.common.api.v3.model.auth.request.login

import com.google.gson.annotations.SerializedName
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.DeviceType

data class LoginUserRequest(
    @SerializedName("device") val device: DeviceType,
    @SerializedName("language") val language: String,
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
)
