package com.ixtadex.inspect4all.common.api.v3.model.user.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * Sent under the JSON key "token", whatever the property is named.
 */
data class VerifyTokenRequest(@b_2("token") val logiLink: String)
