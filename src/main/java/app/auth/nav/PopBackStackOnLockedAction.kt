/*
 * Callback given to the route details screen that pops one entry off the navigation stack.
 */
package app.auth.nav

import androidx.navigation.NavHostController

internal class PopBackStackOnLockedAction(val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
