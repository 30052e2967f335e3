/*
 * Transition lambda for the login route that hands its animation scope straight to y2_2.c.
 */
package app.auth.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.navigation.NavBackStackEntry
import app.ui.y2_2

@OptIn(ExperimentalAnimationApi::class)
internal val LoginScreenRoute = { composable: AnimatedContentScope<NavBackStackEntry> -> y2_2.c(composable) }
