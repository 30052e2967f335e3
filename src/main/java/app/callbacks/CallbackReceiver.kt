package app.callbacks

/**
 * A target that [MultiCallback.apply] notifies; the value passed in is not handed on.
 */
interface CallbackReceiver {
    fun onCallback()
}
