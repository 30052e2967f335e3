/*
 * After a 500 ms wait, moves from loading to login on the main dispatcher, only if loading is
 * still the current route, so navigation that already happened is not overridden.
 */
package app.auth.nav

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class QuitLoadingScreenJob(val actions: MainActions) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        if (actions.navController.currentDestination?.route == "loading") {
            scope.launch(Dispatchers.Main, block = NavigateToLoginJob(actions))
        }
    }
}
