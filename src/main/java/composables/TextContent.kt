/*
 * Compose content lambda that passes only its title and subtitle to ComposableCaller.call, and
 * skips when the inputs are unchanged and the composer is skipping.
 */
package composables

import androidx.compose.runtime.Composer
import invoker.ComposableCaller

class TextContent(
    private val title: String,
    private val subtitle: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p2: Int) {
        if (p2 and 0xb != 0x2 || !composer.skipping) {
            ComposableCaller.call(title, subtitle, composer)
        } else {
            composer.skipToGroupEnd()
        }

    }
}
