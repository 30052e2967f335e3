/*
 * Holds the composable lambda that AnimatedComposeNavigator.createDestination gives to each new
 * destination. By default it wraps EmptyComposable, and because the property is a var, replacing
 * it changes the content of destinations created afterwards.
 */
package app.navigation.animated

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
internal object ComposableHolder {
    var composable: ComposableLambda =
        composableLambdaInstance(-2143581737, false, EmptyComposable)

    // Default destination content, which emits nothing
    object EmptyComposable : Function4<AnimatedVisibilityScope, NavBackStackEntry, Composer?, Int, Unit> {
        override fun invoke(
            scope: AnimatedVisibilityScope,
            backStack: NavBackStackEntry,
            composer: Composer?,
            trace: Int
        ) {
        }
    }
}
