package app.login

import android.util.Patterns
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.ui.feature.login.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ValidateLoginCoroutine(
    val model: LoginViewModel,
    val email: String,
    val password: String,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Loading is emitted before any check, so observers see it even when the address is
     * rejected.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.state.emit(LoginState.Loading)
        delay(100L)
        // Resource id of the validation message, or null when the address is well formed
        val error: Int? = if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            R.string.error_email_invalid
        } else {
            null
        }
        // A malformed address stops here: login is never called and the state stays ValidationError until
        // the next emit.
        if (error != null) {
            model.state.emit(LoginState.ValidationError(error))
            return
        }
        model.authRepository.login(email, password, false)
        // Idle follows only a login that returns; if login throws, the state stays Loading.
        model.state.emit(LoginState.Idle)
    }
}
