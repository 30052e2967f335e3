/*
 * Navigator for animated composable destinations. navigate pushes each entry onto the navigator
 * state with a transition, and popBackStack pops up to a given entry with a transition.
 * transitionInProgress records which of the two ran last: false after a push and true after a pop.
 */
package app.navigation.animated

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

@Navigator.Name(AnimatedComposeNavigator.NAME)
@OptIn(ExperimentalAnimationApi::class)
class AnimatedComposeNavigator : Navigator<AnimatedComposeNavigator.Destination>() {
    /**
     * It is held as Compose state, so composables that read it recompose when a navigate or a pop
     * changes it.
     */
    val transitionInProgress = mutableStateOf(false)

    /**
     * Each new destination takes its content from ComposableHolder.composable, cast to the
     * four-argument signature that Destination stores.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createDestination(): Destination = Destination(
        this,
        ComposableHolder.composable as (AnimatedVisibilityScope, NavBackStackEntry, Composer, Int) -> Unit
    )

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ) {
        entries.forEach { entry ->
            state.pushWithTransition(entry)
        }
        transitionInProgress.value = false
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.popWithTransition(popUpTo, savedState)
        transitionInProgress.value = true
    }

    companion object {
        internal const val NAME = "animatedComposable"
    }

    @OptIn(ExperimentalAnimationApi::class)
    class Destination(
        navigator: AnimatedComposeNavigator,
        val content: (AnimatedVisibilityScope, NavBackStackEntry, Composer, Int) -> Unit
    ) : NavDestination(navigator)
}
