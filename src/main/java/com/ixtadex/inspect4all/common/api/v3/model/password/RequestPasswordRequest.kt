package com.ixtadex.inspect4all.common.api.v3.model.password

import com.google.gson.annotations.SerializedName as b_2

/**
 * Holds only the email, passed through without any format check.
 */
data class RequestPasswordRequest(
        @field:b_2("email")
        val email: String
)
