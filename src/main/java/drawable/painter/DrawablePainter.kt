package drawable.painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * A [Painter] which draws an Android [Drawable].
 */
class DrawablePainter(val drawable: Drawable) : Painter(), RememberObserver {

    /**
     * We invalidate the drawable using this mutable state object. When reading it in
     * [onDraw], we will read its value, which will make this observed during composition. If the
     * value changes (through [Drawable.Callback]), observers will also re-read [invalidateCount].
     */
    internal val invalidateCount = mutableStateOf(0)

    /**
     * The size of this painter, as exposed through [intrinsicSize]. Derived from the underlying
     * [drawable]'s intrinsic size, which will be [Size.Unspecified] if it has no intrinsic size.
     */
    internal val size = mutableStateOf(drawable.intrinsicSize)

    /**
     * We lazily create callback instance to always be able to pass a consistent value to
     * [Drawable.setCallback], without always allocating a callback.
     */
    private val callback by lazy { DrawableCallback(this) }

    /**
     * This reads state, so anything measuring with it updates when the callback changes size.
     */
    override val intrinsicSize: Size
        get() = size.value

    /**
     * A negative intrinsic dimension means there is none, so bounds are left alone here; onDraw
     * sets them every frame anyway.
     */
    init {
        // Update the drawable's bounds to match the intrinsic size
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Compose alpha 0f..1f maps to 0..255; for example 0.5f gives 128. Returning true tells
        // Painter the alpha was applied here.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Drawable.setLayoutDirection exists only from API 23; below that, false reports the
        // direction as not applied.
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable.setLayoutDirection(
                when (layoutDirection) {
                    LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
                    LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
                }
            )
        }
        return false
    }

    override fun DrawScope.onDraw() {
        // Observe our invalidation state
        invalidateCount.value
        // Bounds follow the draw area each frame, so the drawable fills whatever size the painter
        // is given.
        drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())

        drawIntoCanvas { canvas ->
            try {
                // Restoring in finally undoes any canvas changes the drawable makes, even if draw
                // throws.
                canvas.save()

                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }

    override fun onRemembered() {
        // The callback is attached before start(), so invalidations and scheduled frames from the
        // animation reach this painter.
        drawable.callback = callback
        drawable.setVisible(true, true)

        // Start the drawable's animation, if it has one
        if (drawable is Animatable) drawable.start()
    }

    /**
     * This reverses onRemembered: stop, hide, then detach, so no later invalidation reaches a
     * forgotten painter.
     */
    override fun onForgotten() {
        // Stop the drawable's animation, if it has one
        if (drawable is Animatable) drawable.stop()

        drawable.setVisible(false, false)
        drawable.callback = null
    }

    /**
     * An abandoned painter gets the same teardown, leaving the drawable stopped and detached.
     */
    override fun onAbandoned() = onForgotten()
}
