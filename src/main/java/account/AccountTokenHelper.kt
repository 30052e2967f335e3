/*
 * Stores, reads, migrates and refreshes the auth tokens of accounts of one type, using Android's
 * AccountManager for storage and the ApiV3 client for the server calls. A token is stored as the
 * JSON of an AuthToken (access plus refresh token), under an auth-token type equal to the account
 * type, and its expiry is kept in milliseconds under the user-data key "expirationTime".
 * getAuthToken reads that JSON and passes tokens that have no refresh token, or that are not JSON,
 * through migrateToken. getValidAuthToken blocks on a refresh that sends the stored refresh token.
 * Both server paths save their result through setAuthTokenResult, and on NotAllowed or
 * InvalidCredentials they invalidate the old token's stored forms.
 */
package account

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.util.Log
import app.api.ApiV3
import com.google.gson.JsonSyntaxException
import com.ixtadex.inspect4all.common.api.v3.model.token.MigrateMethod
import com.ixtadex.inspect4all.common.api.v3.model.token.MigrateTokenRequest
import com.ixtadex.inspect4all.common.api.v3.model.token.RefreshTokenRequest
import com.ixtadex.inspect4all.common.api.v3.model.token.TokenErrorCode
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidAccountException
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException
import java.io.IOException
import json.decodeToken
import kotlinx.coroutines.runBlocking

class AccountTokenHelper(private val accountManager: AccountManager, private val client: ApiV3): AccountService() {

    override fun getAccounts(): Array<Account> {
        return accountManager.getAccountsByType(AccountService.ACCOUNT_TYPE)
    }

    /**
     * Creates the account and stores the given user id under the user-data key "userId".
     */
    override fun addAccount(name: String, id: String): Account {
        val account = Account(name, AccountService.ACCOUNT_TYPE)

        accountManager.addAccountExplicitly(account, AccountService.ACCOUNT_TYPE, null)
        accountManager.setUserData(account, "userId", id)
        return account
    }

    @Throws(OperationCanceledException::class)
    override fun getAuthToken(account: Account): AuthToken? {
        val tokenJson = accountManager.peekAuthToken(account, AccountService.ACCOUNT_TYPE)
        try {
            val userData = decodeToken(tokenJson)
            // A token with an access token but no refresh token is in the old format, so it is
            // exchanged for a pair that includes a refresh token.
            return if (userData.hasAccessOnly()) {
                migrateToken(userData.accessToken, account)
            } else {
                userData
            }
        } catch (err: OperationCanceledException) {
            // The calling thread was canceled, so the cancellation is propagated.
            Log.e("TokenHelper", "Failed to retrieve account token: our sync thread was canceled.")
            throw err
        } catch (err: IOException) {
            Log.e("TokenHelper", "Failed to retrieve account token", err)
        } catch (err: AuthenticatorException) {
            Log.e("TokenHelper", "Failed to retrieve account token", err)
        } catch (err: JsonSyntaxException) {
            // A stored value that is not valid JSON is treated as a bare old access token, and the
            // whole string is sent for migration.
            Log.e("TokenHelper", "Old type token retrieved, migrating accessToken to OAuth", err)
            return try {
                migrateToken(tokenJson, account)
            } catch (e: IOException) {
                Log.e("TokenHelper", "Failed to retrieve account token", e)
                null
            }
        }

        // IO and authenticator failures end here and return null; migrateToken can also return
        // null.
        return null
    }

    override fun setAuthTokenResult(token: AuthToken,  expiresInSeconds: Int, account: Account?) {
        // The 1000L makes the product a Long, so large values do not overflow Int. For example,
        // 3600 s gives now + 3,600,000 ms, and Int.MAX_VALUE s gives about 2.1e12 ms.
        val expirationTime = System.currentTimeMillis() + (expiresInSeconds * 1000L)

        // With a null account nothing is stored and the token is dropped.
        if (account != null){
            accountManager.setUserData(account, "expirationTime", expirationTime.toString())
            accountManager.setAuthToken(account,AccountService.ACCOUNT_TYPE, token.toJson2())
        }
    }
    override fun peekAuthToken(account: Account): AuthToken? {
        val tokenJson = accountManager.peekAuthToken(account, AccountService.ACCOUNT_TYPE)
        return try {
            decodeToken(tokenJson)
        } catch (err: NullPointerException) {
            null
        } catch (err: JsonSyntaxException) {
            // A non-JSON value is wrapped as an access-only token with an empty refresh token.
            AuthToken(tokenJson)
        }
    }

    override fun removeAccount(account: Account): Boolean {
        return accountManager.removeAccountExplicitly(account)
    }

    /**
     * True only when a stored expiration is under 60 s away or already past. For example,
     * 30,000 ms left gives true.
     */
    fun isTokenExpiring(account: Account): Boolean {
        val expirationTime = accountManager.getUserData(account, "expirationTime")
        // Returns false when no expiration is stored; toLong throws NumberFormatException if the
        // stored text is not a number.
        return expirationTime != null && expirationTime.toLong() - System.currentTimeMillis() < 60 * 1000L
    }

    @Throws(InvalidTokenException::class)
    override fun getValidAuthToken(account: Account): AuthToken {
        // Blocks the calling thread until the refresh finishes. It throws InvalidTokenException
        // when the server refuses and InvalidAccountException for the other failures.
        return runBlocking { refreshAuthToken(account) }
    }

    override fun invalidateAuthToken(authToken: AuthToken) {
        // Removes the JSON form. An access-only token may also be cached as its bare string, so
        // that form is invalidated too.
        accountManager.invalidateAuthToken(AccountService.ACCOUNT_TYPE, authToken.toJson2())
        if (authToken.hasAccessOnly()) {
            accountManager.invalidateAuthToken(AccountService.ACCOUNT_TYPE, authToken.accessToken)
        }
    }

    @Throws(InterruptedException::class)
    fun migrateToken(token: String, account: Account): AuthToken? {
        // Runs the suspending migration on the calling thread; exceptions from the API call
        // propagate to the caller.
        return runBlocking { executeTokenMigration(token, account) }
    }

    /**
     * When a stored token has no refresh token, it was only an access token in the old format
     * and thus needs to be migrated to an OAuth token containing a refresh token.
     * @param token the old access token
     * @param account the account on which the resulting token is stored
     * @return the new token, the old access token when the migration request failed,
     *         or null when the server refused the migration
     */
    private suspend fun executeTokenMigration(token: String, account: Account): AuthToken? {
        // Sends the old access token with the MigrateAccessToken method and a null second field.
        val migrationResult = client.api.migrateToken(MigrateTokenRequest(token, null, MigrateMethod.MigrateAccessToken))

        if (migrationResult.isSuccessful && migrationResult.body() != null) {
            return when (migrationResult.body()!!.error) {
                    TokenErrorCode.NotAllowed , TokenErrorCode.InvalidCredentials -> {
                        accountManager.invalidateAuthToken(AccountService.ACCOUNT_TYPE, token)
                        accountManager.invalidateAuthToken(
                            AccountService.ACCOUNT_TYPE,
                            AuthToken(token, "").toJson2()
                        )
                        null
                    }
                    else -> {
                        val newToken = AuthToken(
                            migrationResult.body()!!.token.accessToken,
                            migrationResult.body()!!.token.refreshToken
                        )
                        setAuthTokenResult(
                            newToken,
                            migrationResult.body()!!.token.expiresIn,
                            account
                        )
                        newToken
                    }
                }
        }

        // Reached on an unsuccessful response or an empty body. The old token is kept as
        // access-only with Int.MAX_VALUE seconds (about 68 years), so isTokenExpiring reports
        // false. The next getAuthToken still sees it as access-only and tries the migration again.
        val unmigratedToken = AuthToken(token)
        setAuthTokenResult(unmigratedToken, Int.MAX_VALUE, account)
        return unmigratedToken
    }

    private suspend fun refreshAuthToken(account: Account): AuthToken {
        // An access-only token sends an empty refresh token, and a missing token falls through to
        // the exception at the end.
        val oldToken = peekAuthToken(account)

        if (oldToken != null) {
            val result = client.api.requestTokenRefresh(RefreshTokenRequest(oldToken.refreshToken))
            if (result.isSuccessful && result.body() != null) {
                when (result.body()!!.error) {
                    TokenErrorCode.NotAllowed, TokenErrorCode.InvalidCredentials -> {
                            // The old access token is removed in both its bare and its stored pair's
                            // JSON form before failing.
                            accountManager.invalidateAuthToken(
                                AccountService.ACCOUNT_TYPE,
                                oldToken.accessToken
                            )
                            accountManager.invalidateAuthToken(
                                AccountService.ACCOUNT_TYPE,
                                oldToken.toJson2()
                            )
                            throw InvalidTokenException(
                                2,
                                result.body()!!.error.toString()
                            )
                        }
                    else -> {
                        val newToken = AuthToken(
                            result.body()!!.token.accessToken,
                            result.body()!!.token.refreshToken
                        )
                        setAuthTokenResult(
                            newToken,
                            result.body()!!.token.expiresIn,
                            account
                        )
                        return newToken
                        }
                    }
                }
            }
        // Reached when no token is stored, when the HTTP response is unsuccessful, or when the
        // body is null.
        throw InvalidAccountException("Error on refresh token request")
    }
}
