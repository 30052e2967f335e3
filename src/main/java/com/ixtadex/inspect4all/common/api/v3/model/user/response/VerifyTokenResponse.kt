/*
 * Response body holding a single Boolean under the JSON key response.
 */
package com.ixtadex.inspect4all.common.api.v3.model.user.response

import com.google.gson.annotations.SerializedName

data class VerifyTokenResponse(@SerializedName("response") val response: Boolean)
