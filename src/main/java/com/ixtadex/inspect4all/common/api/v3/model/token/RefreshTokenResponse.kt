/*
 * Reply to a refresh: a TokenErrorCode, and the new TokenModel pair.
 */
package com.ixtadex.inspect4all.common.api.v3.model.token

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
    @SerializedName("error") val error: TokenErrorCode?,
    @SerializedName("token") val token: TokenModel,
)
