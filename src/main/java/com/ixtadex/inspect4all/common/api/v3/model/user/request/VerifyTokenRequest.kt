/*
 * Request body that sends one token string under the JSON key token.
 */
package com.ixtadex.inspect4all.common.api.v3.model.user.request

import com.google.gson.annotations.SerializedName

data class VerifyTokenRequest(@SerializedName("token") val logiLink: String)
