/*
 * Transition lambda for the signup route that hands its animation scope to y2_2.d.
 */
package app.auth.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.navigation.NavBackStackEntry
import app.ui.y2_2

@OptIn(ExperimentalAnimationApi::class)
internal val SignupScreenRoute = { composable: AnimatedContentScope<NavBackStackEntry> -> y2_2.d(composable) }
