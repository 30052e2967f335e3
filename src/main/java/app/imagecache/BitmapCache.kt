/*
 * Contract for a CacheKey-based bitmap cache that takes byte counts and trims on memory pressure.
 */
package app.imagecache

import android.graphics.Bitmap

internal interface BitmapCache {
    fun onTrimMemory(level: Int)
    fun get(key: CacheKey): CacheResult?
    fun put2(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any?>?, byteCount: Int)
}
