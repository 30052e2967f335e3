/*
 * Shows the route details screen with a back callback that pops the given navigation stack.
 */
package app.auth.nav

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import screens.RouteDetailsScreen

@Composable
internal fun RouteDetailsContent(navController: NavHostController) {
    RouteDetailsScreen(PopBackStackOnLockedAction(navController))
}
