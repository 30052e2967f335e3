/*
 * Compose content lambda that passes its title, subtitle and extra arguments to
 * ComposableCaller.call. It skips the group when the change flags report unchanged inputs and the
 * composer is skipping.
 */
package composables

import androidx.compose.runtime.Composer
import invoker.ComposableCaller

class ArrayTextContent(
    private val title: String,
    private val subtitle: String,
    private val args: Array<Any>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p2: Int) {
        if (p2 and 0xb != 0x2 || !composer.skipping) {
            ComposableCaller.call(title, subtitle, composer, *args)
        } else {
            composer.skipToGroupEnd()
        }

    }
}
