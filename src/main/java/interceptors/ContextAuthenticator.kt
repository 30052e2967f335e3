package interceptors

import android.content.Context
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidAccountException
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException
import java.io.IOException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 by refreshing the account's token and sending the call once more with the new
 * one. A second 401 is handed to the caller; a refused refresh fails the call with an IOException
 * whose cause (InvalidTokenException, InvalidAccountException) the sync adapter reports.
 */
class ContextAuthenticator(private val context: Context) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) {
            return null
        }
        val account = currentAccount() ?: return null
        val token = try {
            tokenStore(context).getValidAuthToken(account)
        } catch (e: InvalidTokenException) {
            throw IOException(e)
        } catch (e: InvalidAccountException) {
            throw IOException(e)
        }
        return response.request.newBuilder()
            .header("Authorization", "Bearer " + token.accessToken)
            .build()
    }
}
