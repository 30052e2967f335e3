/*
 * Tells the token exchange whether MigrateTokenRequest's authCode holds an access token or an
 * authorize token.
 */
package com.ixtadex.inspect4all.common.api.v3.model.token

import com.google.gson.annotations.SerializedName

enum class MigrateMethod {
    @SerializedName("migrateAccessToken")
    MigrateAccessToken,

    @SerializedName("migrateAuthorizeToken")
    MigrateAuthorizeToken
}
