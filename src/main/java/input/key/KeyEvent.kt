package input.key

/**
 * Wraps a platform key event.
 */
@JvmInline
value class KeyEvent(val nativeKeyEvent: NativeKeyEvent)
