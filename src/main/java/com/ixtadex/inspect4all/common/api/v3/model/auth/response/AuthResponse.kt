package com.ixtadex.inspect4all.common.api.v3.model.auth.response

import com.google.gson.annotations.SerializedName

/**
 * Reply of login, login with token and register: an error code, or the authorize token with the
 * actions still to be done (and the user's e-mail address).
 */
data class AuthResponse(
    @SerializedName("errorCode") val errorCode: AuthErrorCode?,
    @SerializedName("result") val result: AuthResult?,
)

data class AuthResult(
    @SerializedName("authorizeToken") val authorizeToken: String,
    @SerializedName("actions") val actions: List<Action>?,
    /** The e-mail address of the user logged in; the account is named after it. */
    @SerializedName("email") val email: String? = null,
)
