package com.ixtadex.inspect4all.common.api.v3.model.auth.response

import com.google.gson.annotations.SerializedName

/**
 * Reply of the authorize/active calls; errorCode is null when the action succeeded.
 */
data class ActionResponse(@SerializedName("errorCode") val errorCode: AuthErrorCode?)
