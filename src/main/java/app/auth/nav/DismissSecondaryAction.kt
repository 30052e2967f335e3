/*
 * Adapts MainActions.navigateBack into a plain click callback for the back button.
 */
package app.auth.nav

internal class DismissSecondaryAction(val actions: MainActions) : () -> Unit {
    override fun invoke() {
        actions.navigateBack()
    }
}
