package com.ixtadex.inspect4all.common.api.v3.model.auth.response

import com.google.gson.annotations.SerializedName

/**
 * A step the server asks for before the token can be exchanged. action is null for a step the app
 * has no screen for; such a step is skipped when not required, otherwise the web fallback or the
 * "unsupported" message is shown.
 */
data class Action(
    @SerializedName("action") val action: ActionCode?,
    @SerializedName("required") val required: Boolean,
    @SerializedName("webFallback") val webFallback: Boolean,
)

enum class ActionCode {
    @SerializedName("changePassword")
    ChangePassword,

    @SerializedName("verifyTextMessageCode")
    VerifyTextMessageCode,

    @SerializedName("verifyOtpCode")
    VerifyOtpCode
}
