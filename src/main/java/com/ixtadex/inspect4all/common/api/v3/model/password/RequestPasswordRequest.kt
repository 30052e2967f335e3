/*
 * JSON body carrying the email address for a password request.
 */
package com.ixtadex.inspect4all.common.api.v3.model.password

import com.google.gson.annotations.SerializedName

data class RequestPasswordRequest(
        @field:SerializedName("email")
        val email: String
)
