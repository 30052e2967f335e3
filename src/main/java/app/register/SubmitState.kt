/*
 * Submission status the register form reads to show its loading button.
 */
package app.register

sealed class SubmitState {
    object Idle : SubmitState()
    object Submitting : SubmitState()
}
