/*
 * Renders the auth flow screen, wiring its back callback to pop the navigation stack and its next
 * callback to advance the view model.
 */
package app.auth.nav

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.ixtadex.inspect4all.launcher.auth.AuthFlowViewModel
import screens.AuthFlowScreen

@Composable
internal fun AuthFlowContent(
    navController: NavHostController,
    model: AuthFlowViewModel,
) {
    AuthFlowScreen(
        LocalContext.current,
        PopBackStackAction(navController),
        AuthFlowViewModelAction(model),
    )
}
