/*
 * Drives sign-in against the v3 auth API and reports every outcome through the three observable
 * fields. Password login, login links and registration post an authorize token to token and
 * authState. exchangeAuthToken then trades that token for access and refresh tokens, stores the
 * user and organization rows, and puts the tokens on a device account. The email and password
 * fields carry values from login or register into exchangeAuthToken, so that call must come after
 * one of them. The SMS, OTP and change-password calls need token set by a successful auth
 * response; a server answer that rejects the token posts Reset.
 */
package app.auth

import android.accounts.AccountManager
import androidx.lifecycle.MutableLiveData
import app.account.ThemeManager
import app.api.ApiV3
import app.dao.OrganizationTable
import app.dao.UserTable
import app.data.dao.ContentDao
import app.model2.OrganizationEntity
import app.model2.UserEntity
import app.startup.InspectApplication
import app.thread.ConnectivityState
import account.AuthToken
import com.google.android.gms.auth.api.credentials.Credential
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.action.ChangePasswordRequest
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.action.VerifyOtpCodeRequest
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.action.VerifySmsCodeRequest
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.login.LoginUserRequest
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.login.LoginUserTokenRequest
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.register.RegisterUserRequest
import com.ixtadex.inspect4all.common.api.v3.model.auth.response.Action
import com.ixtadex.inspect4all.common.api.v3.model.auth.response.ActionResponse
import com.ixtadex.inspect4all.common.api.v3.model.auth.response.AuthResponse
import com.ixtadex.inspect4all.common.api.v3.model.token.MigrateMethod
import com.ixtadex.inspect4all.common.api.v3.model.token.MigrateTokenRequest
import com.ixtadex.inspect4all.deopnameapp.R
import org.json.JSONObject
import accounts.AccountHelper
import retrofit2.Response
import java.net.SocketTimeoutException

/**
 * Holds the state of a single sign-in flow, so one instance should serve the whole flow from login
 * to token exchange.
 */
class AuthRepository(private val apiV3: ApiV3,
                     private val accountHelper: AccountHelper
) {

    /**
     * Starts as Idle; each method replaces the value rather than queueing it, so observers see
     * only the latest outcome.
     */
    val authState = MainThreadLiveData<Resource<LoadingResult>>(Resource(Idle))
    /**
     * Replaced only when an auth response carries a non-null list, so an earlier list survives
     * responses without actions.
     */
    val actions = MainThreadLiveData<List<Action>>()
    /**
     * Holds the authorize token of the last successful auth response; the code and password
     * methods pass it as their auth argument and throw IllegalStateException while it is null.
     */
    val token = MainThreadLiveData<String?>(null)

    /**
     * Assigned before the request is sent, so it keeps the new address even when the login or
     * registration fails.
     */
    private
    var email = "GuestUser"

    // The password of the last login or register, for the smart lock credential; a login link has none.
    private var password: String? = null

    /**
     * authenticated picks the result form: true posts AuthCompleted on success and AuthFailed on a
     * server error, false posts AuthPending and an ErrorResult carrying a string id.
     */
    suspend fun login(email: String, password: String, authenticated: Boolean){
        this.email = email
        this.password = password
        try {
            val response = apiV3.api.loginUser(apiV3.deviceId, LoginUserRequest(
                    device = apiV3.deviceType,
                    language = apiV3.language,
                    email = email,
                    password = password
            ))
            handleAuthResponse(response, authenticated)
        }catch (e: Exception){
            // handleError always posts the non-authenticated form, so a thrown exception gives an
            // ErrorResult even when authenticated is true.
            handleError(e)
        }
    }

    suspend fun loginWithToken(authToken: String) {
        try {
            val response = apiV3.api.loginUserWithToken(apiV3.deviceId, LoginUserTokenRequest(
                device = apiV3.deviceType,
                language = apiV3.language,
                token = authToken
            ))
            // A login link names no e-mail: the account is named after the one the server answers.
            response.body()?.result?.email?.let { email = it }
            // Cleared so the credential saved later by exchangeAuthToken holds no stale password
            // from an earlier login.
            password = null
            handleAuthResponse(response, false)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Restores the session of the stored user [userId] from a deep link's login token: true when
     * the token is that user's and the new tokens are stored on the account, false when it belongs
     * to someone else or the server refuses it. Nothing is posted to the auth flow.
     */
    suspend fun restoreSession(userId: String, authToken: String): Boolean {
        try {
            val login = apiV3.api.loginUserWithToken(apiV3.deviceId, LoginUserTokenRequest(
                device = apiV3.deviceType,
                language = apiV3.language,
                token = authToken
            ))
            // A refused login or an error body gives no authorize token, which ends the restore
            // with false.
            val authorizeToken = login.body()?.result?.authorizeToken ?: return false
            val response = apiV3.api.migrateToken(MigrateTokenRequest(authCode = authorizeToken, authMethod = MigrateMethod.MigrateAuthorizeToken))
            val body = response.body() ?: return false
            // The userId check rejects a link issued for a different user, so a stored account
            // never receives someone else's tokens.
            if (!response.isSuccessful || body.error !== null || body.token.userId != userId) return false
            // The tokens go on the account that addAccount marked with this user's id.
            val account = accountHelper.accountManager.getAccounts().firstOrNull { AccountManager.get(accountHelper.context).getUserData(it, "userId") == userId } ?: return false
            accountHelper.accountManager.setAuthTokenResult(AuthToken(body.token.accessToken, body.token.refreshToken), body.token.expiresIn, account)
            return true
        } catch (e: Exception) {
            // Any failure, network or parsing, just yields false; unlike login, nothing is posted
            // to authState.
            return false
        }
    }

    suspend fun register(email: String,
                         firstName: String,
                         lastName: String,
                         password: String,
                         phone: String,
                         zipcode: String,
                         valuerId: String
    ){
        this.email = email
        this.password = password
        try {
            val response = apiV3.api.registerUser(apiV3.deviceId, RegisterUserRequest(
                    device = apiV3.deviceType,
                    language = apiV3.language,
                    email = email,
                    firstname = firstName,
                    lastname = lastName,
                    password = password,
                    phone = phone,
                    zipcode = zipcode,
                    valuerId = valuerId
            ))
            handleAuthResponse(response, false)
        }catch (e: Exception){
            handleError(e)
        }
    }

    /**
     * Unlike login, exceptions from the HTTP call are not caught here and reach the caller.
     */
    suspend fun exchangeAuthToken(token: String){
        val response = apiV3.api.migrateToken(MigrateTokenRequest(authCode = token, authMethod = MigrateMethod.MigrateAuthorizeToken))
        if(response.isSuccessful){
            val responseBody = response.body() ?: return
            if (responseBody.error!==null) {
                showServerError(this@AuthRepository)
                return
            }

            val instance = InspectApplication.instance.applicationContext

            // The in-projection lets both DAOs accept these entity types for insertOrReplace.
            val userDao: ContentDao<in UserEntity> = UserTable(instance)
            val orgDao: ContentDao<in OrganizationEntity> = OrganizationTable(instance)

            userDao.insertOrReplace(UserEntity(responseBody.token.userId))
            orgDao.insertOrReplace(OrganizationEntity(responseBody.token.organizationId))

            // If either table has no row even after the insert, the flow stops with an unknown
            // error before any account or token is touched.
            if (userDao.findFirstEntity() == null || orgDao.findFirstEntity() == null) {
                authState.value = Resource(ErrorResult(R.string.error_unknown))
                return
            }

            val userId: String = responseBody.token.userId
            val tokenOfAccess: String = responseBody.token.accessToken
            val tokenOfRefresh: String = responseBody.token.refreshToken
            val tokenOfAuth = AuthToken(tokenOfAccess, tokenOfRefresh)
            val expiresIn: Int = responseBody.token.expiresIn
            // Reuse the device account with this email, or create a new one
            val accounts = accountHelper.accountManager.getAccounts()
            // This email is the one last set by login, a login link or register, "GuestUser" if
            // neither ran.
            val account = accounts.firstOrNull { it.name == email }
                    ?: accountHelper.accountManager.addAccount(email, userId)

            accountHelper.let { accountH ->
                if (accountH.smartLockEnabled) {
                    accountH.credentialHelper?.apply {
                        val credential = Credential.Builder(this@AuthRepository.email)
                                .setPassword(this@AuthRepository.password)
                                .build()
                        client.save(credential).addOnCompleteListener { }
                    }
                }
                accountH.accountManager.setAuthTokenResult(tokenOfAuth, expiresIn, account)
            }

            ThemeManager.INSTANCE.account = account

            // Authorized is posted only after the token is stored and ThemeManager.INSTANCE.account is set.
            authState.value = Resource(AuthState.Authorized)
        }else{
            showServerError(this)
        }
    }

    suspend fun changePassword(oldPassword: String, newPassword: String){
        // This throw sits outside any try, so a missing token reaches the caller as an exception.
        val auth = token.value ?: throw IllegalStateException("Attempt to change password without token")
        val response = apiV3.api.changePassword(auth, ChangePasswordRequest(oldPassword, newPassword))
        if (response.isSuccessful){
            // A 2xx answer can still carry an errorCode in its body; its stringId is shown without
            // posting PasswordChanged.
            val errorCode = response.body()?.errorCode
            if (errorCode != null) {
                showError(errorCode.stringId, false)
            }else{
                authState.value = Resource(PasswordChanged)
            }
        }else{
            // On an HTTP failure, only an error body naming the token as unauthorized resets the
            // flow; every other failure is reported as a wrong old password.
            if (isTokenUnauthorized(response)) {
                resetState()
            } else {
                showError(R.string.view_auth_action_changePassword_old_wrong, false)
            }
        }
    }

    /**
     * Returns true only on a 2xx answer. The missing-token throw is inside the try, so it goes to
     * handleError: when online it shows the generic server error.
     */
    suspend fun sendTextMessageCode(): Boolean {
        try {
            val auth = token.value ?: throw IllegalStateException("Attempt to request a SMS message without token")
            val response = apiV3.api.sendSmsCode(auth)
            if (response.isSuccessful) {
                return true
            } else {
                if (isTokenUnauthorized(response)) {
                    resetState()
                } else {
                    showError(R.string.error_server, false)
                }
            }
            return false
        } catch (e: Exception) {
            handleError(e)
            return false
        }
    }

    suspend fun verifyTextMessageCode(code: String): Boolean{
        try{
            val auth = token.value ?: throw IllegalStateException("Attempt to request a SMS message without token")
            // Same failure handling as the SMS request, but a rejected code shows the invalid-code
            // message.
            val response = apiV3.api.verifySmsCode(auth, VerifySmsCodeRequest(code))
            if (response.isSuccessful) {
                return true
            } else {
                if (isTokenUnauthorized(response)) {
                    resetState()
                } else {
                    showError(R.string.view_auth_sms_error_invalidCode, false)
                }
            }
            return false
        }catch (e: Exception){
            handleError(e)
            return false
        }
    }

    suspend fun verifyOtpCode(code: String): Boolean{
        try {
            val auth = token.value ?: throw IllegalStateException("Attempt to verify otp without token available")
            // OTP codes use the same invalid-code message as SMS codes.
            val response = apiV3.api.verifyOtpCode(auth, VerifyOtpCodeRequest(code))
            if (response.isSuccessful) {
                return true
            } else {
                if (isTokenUnauthorized(response)) {
                    resetState()
                } else {
                    showError(R.string.view_auth_sms_error_invalidCode, false)
                }
            }
            return false
        } catch (e: Exception) {
            handleError(e)
            return false
        }
    }

    /**
     * Posted when the server rejects the authorize token, so observers can restart the flow.
     */
    fun resetState() {
        authState.value = Resource(AuthState.Reset)
    }

    /**
     * A 2xx with an errorCode shows that code's string; a 2xx with a null body or null result, or
     * any non-2xx, shows the unknown error. For example, a 401 answer sets auth to null and posts
     * the unknown error.
     */
    private fun handleAuthResponse(response: Response<AuthResponse>, authenticated: Boolean) {
        val auth = if (response.isSuccessful) {
            // showError returns Unit, so it can serve as the return value of the elvis branch.
            val body = response.body() ?: return showError(R.string.error_unknown, authenticated)
            val errorCode = body.errorCode
            if (errorCode != null) {
                showError(errorCode.stringId, authenticated)
                return
            } else {
                body.result
            }
        } else null
        if (auth != null) {
            // actions and token are assigned before authState, so code that reacts to the new
            // state can already read both.
            if (auth.actions != null) {
                actions.value = auth.actions
            }
            token.value = auth.authorizeToken
            authState.value = Resource(
                if (authenticated) AuthCompleted(auth.authorizeToken) else AuthPending(auth.authorizeToken)
            )
        } else {
            showError(R.string.error_unknown, authenticated)
        }
    }

    private fun handleError(e: Exception) {
        // Connectivity is checked first, so a timeout while offline shows the no-connection
        // message rather than the timeout one.
        if (!ConnectivityState.getInstance(InspectApplication.instance.applicationContext).isConnected()) {
            showError(R.string.error_no_connection, false)
        } else {
            when (e) {
                is SocketTimeoutException -> showError(R.string.error_server_time, false)
                else -> showError(R.string.error_server, false)
            }
        }
    }

    /**
     * Reads the error body as JSON and needs error "unauthorized" and field "token" together; no
     * error body gives false, and a body lacking either key makes getString throw JSONException.
     */
    private fun isTokenUnauthorized(response: Response<ActionResponse>): Boolean =
            response.errorBody()?.let {
                // string() reads the error body in full, so it cannot be read a second time
                // afterwards.
                JSONObject(it.string()).run {
                    getString("error") == "unauthorized" && getString("field") == "token"
                }
            } ?: false

    /**
     * When authenticated, stringId is discarded and a plain AuthFailed is posted.
     */
    private fun showError(stringId: Int, authenticated: Boolean) {
        if (authenticated) {
            authState.value = Resource(AuthFailed())
        } else {
            authState.value = Resource(ErrorResult(stringId))
        }
    }

    companion object {
        private
        /**
         * Posts the generic server error on the given repository, always in the non-authenticated
         * form.
         */
        fun showServerError(repository: AuthRepository) {
            repository.showError(R.string.error_server, false)
        }
    }
}
