package json

import account.AuthToken
import com.google.gson.Gson

/**
 * Reads a token stored as JSON in AccountManager. A value that is not JSON throws
 * JsonSyntaxException; a null value throws NullPointerException.
 */
fun decodeToken(json: String?): AuthToken = Gson().fromJson(json, AuthToken::class.java)
