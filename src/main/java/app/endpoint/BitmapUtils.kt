package app.endpoint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri

/** Loading, sizing and turning images. */
object BitmapUtils {

    /** The bitmap a drawable shows; null when it has none. */
    @JvmStatic
    fun toBitmap(drawable: BitmapDrawable?): Bitmap? = drawable?.bitmap

    /** Decodes the image at the uri (file or content). */
    @JvmStatic
    fun fromUri(context: Context?, uri: Uri): Bitmap {
        val stream = context!!.contentResolver.openInputStream(uri)
            ?: throw IllegalArgumentException("cannot open $uri")
        return stream.use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("no image at $uri")
    }

    @JvmStatic
    fun decodeUri(context: Context?, uri: Uri): Bitmap = fromUri(context, uri)

    /**
     * Scales the bitmap down, keeping its proportions, until it fits maxWidth x maxHeight, and
     * turns it by rotation degrees. A bitmap that already fits is only turned.
     */
    @JvmStatic
    fun clampBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int, rotation: Int): Bitmap {
        val scale = minOf(1f, maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        if (scale >= 1f && rotation == 0) return bitmap
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        matrix.postRotate(rotation.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
