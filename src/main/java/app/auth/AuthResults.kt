package app.auth

import com.ixtadex.inspect4all.common.api.v3.model.auth.response.ActionCode

/**
 * A value posted once through LiveData. Observers that must act only once read it through
 * [getContentIfNotHandled]; [content] always gives it.
 */
open class Resource<out T>(val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else {
        hasBeenHandled = true
        content
    }
}

/** What the auth flow posts to its screens. */
sealed class LoadingResult

/** Nothing has happened yet. */
object Idle : LoadingResult()

/** A message to show; the flow stays where it is. */
data class ErrorResult(val messageId: Int) : LoadingResult()

/** The server asks for a step the app has a screen for. */
data class ActionResult(val action: ActionCode) : LoadingResult()

/** A required step the app has no screen for. */
object RequiredActionResult : LoadingResult()

/** A required step the app has no screen for, to be done on the web. */
object WebFallbackResult : LoadingResult()

/** Login or register went through; the steps in actions come next. */
data class AuthPending(val token: String) : LoadingResult()

/** Login of an already authenticated user went through. */
data class AuthCompleted(val token: String) : LoadingResult()

/** Login of an already authenticated user failed. */
class AuthFailed : LoadingResult()

object PasswordChanged : LoadingResult()

sealed class AuthState : LoadingResult() {
    /** The token was exchanged and the account stored. */
    object Authorized : AuthState()

    /** The authorize token was refused; the flow starts again. */
    object Reset : AuthState()
}

sealed class AuthResult : LoadingResult() {
    /** A code step was verified. */
    object Verified : AuthResult()
}
