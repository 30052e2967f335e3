/*
 * Turns a click callback into a modifier factory that LockedContent runs inside Modifier.composed.
 * It remembers one MutableInteractionSource in the calling composer, then wraps the modifier in a
 * further composed block that passes that source and the callback to ComposedModifier.
 */
package mirotec

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

class ComposedFactory(private val onClick: () -> Unit) :
    (Modifier, Composer, Int) -> Modifier {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        composer.startReplaceableGroup(148337981)
        composer.startReplaceableGroup(-492369756)
        val remembered = composer.rememberedValue()
        // Composer.Empty means nothing is stored yet, so a new source is created and saved; later
        // recompositions get the same one back.
        val interactionSource =
            if (remembered == Composer.Empty) MutableInteractionSource().also {
                composer.updateRememberedValue(
                    it
                )
            } else remembered
        composer.endReplaceableGroup()
        val factory = ComposedModifier(interactionSource as MutableInteractionSource, onClick)
        // The factory runs with the composer of the composed modifier
        val result = modifier.composed { factory(this, currentComposer, 0) }
        composer.endReplaceableGroup()
        return result
    }
}
