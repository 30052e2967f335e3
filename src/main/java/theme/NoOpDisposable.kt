package theme

import androidx.compose.runtime.DisposableEffectResult

/** Disposable effect result that does nothing when disposed. */
class NoOpDisposable : DisposableEffectResult {

    /**
     * This is left empty, so disposing never reverts the colors already passed on.
     */
    override fun dispose() {}
}
