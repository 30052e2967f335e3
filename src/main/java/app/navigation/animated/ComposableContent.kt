/*
 * Wraps a back stack entry and its animation scope as a composable body. The body calls the
 * entry's Destination content, unless the flag test and composer.skipping allow the group to be
 * skipped.
 */
package app.navigation.animated

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

internal class ComposableContent(
    private val backStackEntry: NavBackStackEntry,
    private val scope: AnimatedVisibilityScope
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 0b1011) != 0b0010 || !composer.skipping) {
            (backStackEntry.destination as AnimatedComposeNavigator.Destination).content.invoke(
                scope,
                backStackEntry,
                composer,
                0b1001000
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
