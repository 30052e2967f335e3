/*
 * These are the states the login screen reacts to; only ValidationError sets messageId, and the
 * other objects leave it null.
 */
package app.login

sealed class LoginState(open val messageId: Int? = null) {

    object Idle : LoginState()

    object Loading : LoginState()

    object Success : LoginState()

    object LoadingPacks : LoginState()

    data class ValidationError(val errorMessage: Int?) : LoginState(errorMessage) {
        override val messageId: Int?
            get() = errorMessage
    }
}
