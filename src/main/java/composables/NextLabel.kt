/*
 * Singleton composable lambda that draws the text "Next" through TextLabel.text and skips when the
 * inputs are unchanged. DropdownContent uses it as its button label.
 */
package composables

import androidx.compose.runtime.Composer
import app.ui.TextLabel

object NextLabel : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        if (p2 and 0xb != 0x2 || !p1.skipping) {
            TextLabel.text(
                "Next", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                p1, 6, 0, 65534
            )
        } else {
            p1.skipToGroupEnd()
        }

    }
}
