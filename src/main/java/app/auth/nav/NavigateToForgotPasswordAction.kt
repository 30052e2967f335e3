/*
 * Click callback that pushes the forgotPassword route through the shared actions.
 */
package app.auth.nav

internal class NavigateToForgotPasswordAction(val actions: MainActions) : () -> Unit {
    override fun invoke() {
        actions.navigate("forgotPassword")
    }
}
