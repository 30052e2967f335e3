package theme

import androidx.compose.runtime.DisposableEffectResult as c0_2

/** Disposable effect result that does nothing when disposed. */
class NoOpDisposable : c0_2 {

    /**
     * This is left empty, so disposing never reverts the colors already passed on.
     */
    override fun dispose() {}
}
