/*
 * Compose content that shows one element of items at a time inside a PageScaffold, with an
 * extended action button labelled by NextLabel that moves to the next element. The current
 * position is a remembered MutableState starting at 0, so it survives recomposition, and changing
 * it recomposes the content that reads it. Two lambdas are wrapped through o_2.z and handed to the
 * scaffold: one draws the button and the other draws the selected item.
 */
package composables

import androidx.activity.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.ui.ActionButton
import app.ui.PageScaffold
import invoker.ComposableCaller
import layout.ContentPadding

class DropdownContent(
    private val items: Array<Any>,
    private val title: String,
    private val subtitle: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p2: Int) {
        if (p2 and 0xb != 0x2 || !composer.skipping) {
            // On the first composition the slot holds Composer.Empty, so a new state is created
            // and stored. Later compositions get the same state object back.
            composer.startReplaceableGroup(-492369756)
            var index = composer.rememberedValue()
            index = if (index === Composer.Empty) {
                val mutableState = mutableStateOf(0)
                composer.updateRememberedValue(mutableState)
                mutableState
            } else {
                index
            }
            composer.endReplaceableGroup()
            val index2 = index as MutableState<Int>
            val composableLambda2 = o_2.z(composer, 2137630662, {
                    composer2: Composer, p22: Int ->
                if (p22 and 0xb == 0x2 && composer2.skipping) {
                    composer2.skipToGroupEnd()
                } else {
                    // The click handler moves the index forward with wraparound. With 3 items the
                    // index goes 0, 1, 2, 0. With an empty items array the modulo throws
                    // ArithmeticException.
                    ActionButton.extended(
                        NextLabel,
                        { index2.value = (index2.value + 1) % items.size },
                        null,
                        null,
                        null,
                        null,
                        0L,
                        0L,
                        null,
                        composer2,
                        6,
                        508
                    )
                }

            }) as Function2<Composer, Int, Unit>
            // The body lambda takes the scaffold's ContentPadding and ignores it. Its skip check
            // masks 0x51 because it has one more parameter than the button lambda.
            val composableLambda = o_2.z(composer, -1578412612, {
                    _: ContentPadding, composer2: Composer, p22: Int ->
                if (p22 and 0x51 == 0x10 && composer2.skipping) {
                    composer2.skipToGroupEnd()
                } else {
                    // Reading index2.value during composition subscribes this lambda to the state,
                    // so a button click recomposes it with the newly selected item.
                    ComposableCaller.call(
                        title,
                        subtitle,
                        composer2,
                        items[index2.value]
                    )
                }

            }) as Function3<ContentPadding, Composer, Int, Unit>

            PageScaffold.scaffold(
                null,
                null,
                null,
                null,
                null,
                composableLambda2,
                0,
                false,
                null,
                false,
                null,
                0.0F,
                0L,
                0L,
                0L,
                0L,
                0L,
                composableLambda,
                composer,
                196608,
                12582912,
                131039
            )
        } else {
            composer.skipToGroupEnd()
        }

    }
}
