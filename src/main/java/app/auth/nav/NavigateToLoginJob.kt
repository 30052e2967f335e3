/*
 * Coroutine block that navigates to the login route and ignores the scope it receives.
 */
package app.auth.nav

import kotlinx.coroutines.CoroutineScope

internal class NavigateToLoginJob(val actions: MainActions) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        actions.navigate("login")
    }
}
