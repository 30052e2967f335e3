/*
 * Body of the v3 register call. Gson sends every field under its SerializedName key, and device is
 * written as phone or tablet through DeviceType. Every field is a non-null String, so the caller
 * must supply each one.
 */
package com.ixtadex.inspect4all.common.api.v3.model.auth.request.register

import com.google.gson.annotations.SerializedName
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.DeviceType

data class RegisterUserRequest(
    @SerializedName("device") val device: DeviceType,
    @SerializedName("language") val language: String,
    @SerializedName("email") val email: String,
    @SerializedName("firstname") val firstname: String,
    @SerializedName("lastname") val lastname: String,
    @SerializedName("password") val password: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("zipcode") val zipcode: String,
    @SerializedName("valuerId") val valuerId: String,
)
