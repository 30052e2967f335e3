/*
 * Passes an event on to a fixed handler only when it is a RotaryScrollEvent, and throws
 * IllegalStateException for any other event.
 */
package focus

import androidx.compose.ui.platform.AndroidComposeView

class FocusEventListener : Function1<h1.b_2, Boolean> {

    val handler: Function1<RotaryScrollEvent, Boolean> =
        AndroidComposeView.i.p
    override operator fun invoke(event: h1.b_2): Boolean {
        if (event !is RotaryScrollEvent) {
            error("FocusAwareEvent is dispatched to the wrong FocusAwareParent.")
        }
        return handler.invoke(event)
    }
}
