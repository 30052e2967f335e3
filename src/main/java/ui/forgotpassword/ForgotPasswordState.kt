/*
 * Defines the four states the forgot-password form renders: idle, loading, error and success.
 */
package ui.forgotpassword

sealed class ForgotPasswordState {
    object IdleState : ForgotPasswordState()
    object LoadingState : ForgotPasswordState()
    class ErrorState(val message: String) : ForgotPasswordState()
    class SuccessState(val message : String) : ForgotPasswordState()
}
