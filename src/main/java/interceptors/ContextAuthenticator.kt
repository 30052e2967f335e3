package interceptors

import android.content.Context
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidAccountException
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 by refreshing the account's token and sending the call once more with the new
 * one. A refused refresh, or a second 401, gives up and hands the 401 to the caller.
 */
class ContextAuthenticator(private val context: Context) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) {
            return null
        }
        val account = currentAccount(context) ?: return null
        val token = try {
            tokenHelper(context).getValidAuthToken(account)
        } catch (e: InvalidTokenException) {
            return null
        } catch (e: InvalidAccountException) {
            return null
        }
        return response.request.newBuilder()
            .header("Authorization", "Bearer " + token.accessToken)
            .build()
    }
}
