/*
 * Exposes one shared focusEventState whose initial value is null.
 */
package focus

import androidx.activity.o_2

object FocusTracker {
    val focusEventState: o1.i_2<h1.a_2<RotaryScrollEvent>?> = o_2.M { null }
}
