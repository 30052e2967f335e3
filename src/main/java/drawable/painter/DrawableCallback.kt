package drawable.painter

import android.graphics.drawable.Drawable

/**
 * A [Drawable.Callback] which invalidates the [DrawablePainter] whenever the drawable
 * invalidates.
 */
internal class DrawableCallback(private val owner: DrawablePainter) : Drawable.Callback {
    override fun invalidateDrawable(d: Drawable) {
        // Bumping this state re-runs onDraw, which reads it; the size is refreshed because
        // intrinsic dimensions may change.
        owner.invalidateCount.value++
        // If the drawable's bounds have changed, update size
        owner.size.value = owner.drawable.intrinsicSize
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
        // Frames run on the main thread at the given uptime.
        mainHandler.postAtTime(what, time)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) = mainHandler.removeCallbacks(what)
}
