/*
 * Error codes of the token calls. Gson reads any other string as null.
 */
package com.ixtadex.inspect4all.common.api.v3.model.token

import com.google.gson.annotations.SerializedName

enum class TokenErrorCode {
    @SerializedName("notAllowed")
    NotAllowed,

    @SerializedName("invalidCredentials")
    InvalidCredentials
}
