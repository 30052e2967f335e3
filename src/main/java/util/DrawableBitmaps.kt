package util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap as drawableToBitmap

/** Draws a drawable looked up by resource id (never missing for the app's own ids) into a bitmap. */
fun Drawable?.toBitmap(): Bitmap = requireNotNull(this).drawableToBitmap()
