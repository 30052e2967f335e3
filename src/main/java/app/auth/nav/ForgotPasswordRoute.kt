/*
 * Picks a transition from the scope's starting entry: when the starting entry is forgotPassword it
 * uses y2_2.f(), and any other start passes the scope to y2_2.c.
 */
package app.auth.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.navigation.NavBackStackEntry
import app.ui.y2_2

@OptIn(ExperimentalAnimationApi::class)
internal val ForgotPasswordRoute = { composable: AnimatedContentScope<NavBackStackEntry> ->
    if (composable.initialState.destination.route == "forgotPassword") y2_2.f()
    else y2_2.c(composable)
}
