/*
 * Maps the error strings of the v3 auth replies onto enum values. Gson picks each value by its
 * SerializedName, and stringId is the message resource the app shows.
 */
package com.ixtadex.inspect4all.common.api.v3.model.auth.response

import com.google.gson.annotations.SerializedName
import com.ixtadex.inspect4all.deopnameapp.R

/**
 * The error codes of the authorize calls, each with the message the user is shown.
 */
enum class AuthErrorCode(val stringId: Int) {
    @SerializedName("invalidCredentials")
    InvalidCredentials(R.string.view_auth_error_invalidCredentials),

    @SerializedName("notAllowed")
    NotAllowed(R.string.view_auth_error_notAllowed),

    @SerializedName("emailExists")
    EmailExists(R.string.view_auth_error_emailExists),

    /**
     * Uses the general invalid e-mail text rather than an auth-specific message.
     */
    @SerializedName("invalidEmail")
    InvalidEmail(R.string.error_email_invalid),

    /**
     * Shows the change-password message for a wrong old password.
     */
    @SerializedName("invalidPassword")
    InvalidPassword(R.string.view_auth_action_changePassword_old_wrong),

    @SerializedName("samePassword")
    SamePassword(R.string.view_auth_action_changePassword_same),

    @SerializedName("invalidCode")
    InvalidCode(R.string.view_auth_sms_error_invalidCode),

    /**
     * Gson's enum adapter reads a code not listed here as null, not as Unknown.
     */
    @SerializedName("unknown")
    Unknown(R.string.error_unknown)
}
