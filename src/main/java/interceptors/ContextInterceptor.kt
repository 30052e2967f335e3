package interceptors

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each call with the account's access token ("Authorization: Bearer <token>"). A call
 * without an account, or one that already has an Authorization header, goes out unchanged.
 */
class ContextInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val account = currentAccount()
        if (request.header("Authorization") != null || account == null) {
            return chain.proceed(request)
        }
        val token = tokenStore(context).getAuthToken(account)
        if (token == null || token.accessToken.isEmpty()) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder().header("Authorization", "Bearer " + token.accessToken).build()
        )
    }
}
