/*
 * Holds an access/refresh token pair that Gson turns into the JSON string stored in the account
 * store. Equality compares both strings, which isUsable relies on when it rules out
 * AccountHelper.INVALID_TOKEN.
 */
package account

import com.google.gson.Gson
import accounts.AccountHelper

class AuthToken(
    var accessToken: String = "",
    var refreshToken: String = ""
) {
    fun hasAccessOnly(): Boolean {
        // True for old-format tokens that still need migration to get a refresh token.
        return accessToken.isNotEmpty() && refreshToken.isEmpty()
    }

    fun isUsable():  Boolean {
        return accessToken.isNotEmpty()
                && refreshToken.isNotEmpty()
                && this != AccountHelper.INVALID_TOKEN
    }

    fun toJson2(): String {
        // The same string is used both to store a token and to invalidate it.
        return Gson().toJson(this)
    }

    override fun equals(other: Any?): Boolean {
        if (other is AuthToken && accessToken == other.accessToken && refreshToken == other.refreshToken)
            return true
        return false
    }

    override fun hashCode(): Int {
        var result = accessToken.hashCode()
        result = 31 * result + refreshToken.hashCode()
        return result
    }
}
