/*
 * Body of the ChangePassword action step: the current password and the one that replaces it.
 */
package com.ixtadex.inspect4all.common.api.v3.model.auth.request.action

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("oldPassword") val oldPassword: String,
    @SerializedName("newPassword") val newPassword: String,
)
