package com.ixtadex.inspect4all.common.api.v3.model.user.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * The server's boolean arrives under the JSON key "response".
 */
data class VerifyTokenResponse(@b_2("response") val response: Boolean)
