/*
 * Login states; LockedContent shows its login button as loading while Idle.
 */
package mirotec

sealed class AuthState {
    object Authenticated : AuthState()
    object Idle : AuthState()
}
