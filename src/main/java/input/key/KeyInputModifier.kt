/*
 * keyInput builds a KeyInputNode with only a pre-key callback, and KeyInputModifier.key is the key
 * that nodes read their parent through.
 */
package input.key

import androidx.activity.o_2
import androidx.compose.ui.platform.e1_2

import app.state.i_2

import u0.h_2

fun h_2.keyInput(
    onPreKeyEvent: (NativeKeyEvent) -> Boolean,
): h_2 = e1_2.a(
    this,
    KeyInputNode(onPreKeyEvent, null)
)

object KeyInputModifier {
    val key: i_2<KeyInputNode?> = o_2.M { null }
}
