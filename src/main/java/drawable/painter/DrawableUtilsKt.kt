package drawable.painter

import android.os.Handler
import android.os.Looper
import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Size

/**
 * This is created once on first use and shared, so every scheduled drawable frame runs on the main
 * thread.
 */
internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * @return the intrinsic size of the receiver, as a [Size].
 *
 * If the receiver has a [Drawable.getIntrinsicWidth] or [Drawable.getIntrinsicHeight] of `-1`,
 * [Size.Unspecified] is returned.
 */
internal val Drawable.intrinsicSize: Size
    get() = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        // Any negative dimension gives Unspecified; for example, 48 by 32 pixels gives Size(48f,
        // 32f).
        Size(
            width = intrinsicWidth.toFloat(),
            height = intrinsicHeight.toFloat(),
        )
    } else Size.Unspecified
