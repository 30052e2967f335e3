/*
 * Body sending a TokenModel's refresh token under the refreshToken key.
 */
package com.ixtadex.inspect4all.common.api.v3.model.token

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(@SerializedName("refreshToken") val refreshToken: String)
