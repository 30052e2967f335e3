package app.endpoint

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.ViewCompat

/** Colours views with the organization's theme. */
object ViewUtils {

    /** Tints the view's background with the colour, keeping its shape. */
    @JvmStatic
    fun applyColor(view: View, color: Int) {
        if (view.background == null) {
            view.setBackgroundColor(color)
        } else {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
        }
    }
}
