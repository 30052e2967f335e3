/*
 * Adds a clickable with no press indication, no label and no role, calling the given action
 * through ForwardAction. The interaction source is stored in the composer's remembered slot on the
 * first run.
 */
package mirotec

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ComposedModifier(
    private val state: MutableInteractionSource,
    private val onClick: () -> Unit
) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        composer.startReplaceableGroup(2015647154)
        val source = state
        composer.startReplaceableGroup(-492369756)
        val remembered = composer.rememberedValue()
        // Once a value is stored, later runs return it even if a different source was passed to
        // the constructor.
        val interactionSource = if (remembered == Composer.Empty) {
            composer.updateRememberedValue(source)
            source
        } else {
            remembered
        }
        composer.endReplaceableGroup()
        val result = modifier.clickable(
            interactionSource = interactionSource as MutableInteractionSource,
            indication = null,
            onClickLabel = null,
            role = null,
            onClick = ForwardAction(onClick)
        )
        composer.endReplaceableGroup()
        return result
    }
}
