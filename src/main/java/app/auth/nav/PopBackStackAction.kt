/*
 * Callback that pops the top entry off the given navigation stack.
 */
package app.auth.nav

import androidx.navigation.NavHostController

internal class PopBackStackAction(val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
