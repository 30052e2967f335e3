/*
 * Gives android.view.KeyEvent the name NativeKeyEvent, the type held by the KeyEvent wrapper.
 */
package input.key

import android.view.KeyEvent

typealias NativeKeyEvent = KeyEvent
