package transitions

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

// Transitions of the auth screens: forward moves right to left, back (pop) left to right.

private const val DURATION = 450

fun screenEnter(): EnterTransition =
    slideInHorizontally(tween(DURATION)) { fullWidth -> fullWidth } + fadeIn(tween(DURATION))

fun screenExit(): ExitTransition =
    slideOutHorizontally(tween(DURATION)) { fullWidth -> -fullWidth } + fadeOut(tween(DURATION))

fun screenPopEnter(): EnterTransition =
    slideInHorizontally(tween(DURATION)) { fullWidth -> -fullWidth } + fadeIn(tween(DURATION))

fun screenPopExit(): ExitTransition =
    slideOutHorizontally(tween(DURATION)) { fullWidth -> fullWidth } + fadeOut(tween(DURATION))

/** Fade only, for returning from a screen that slid in over this one. */
fun plainEnter(): EnterTransition = fadeIn(tween(DURATION))
