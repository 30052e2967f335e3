/*
 * Same contract as BitmapCache, except that put takes no byte count.
 */
package app.imagecache

import android.graphics.Bitmap

internal interface LegacyBitmapCache {
	fun onTrimMemory(level: Int)
	fun get(key: CacheKey): CacheResult?
	fun put(key: CacheKey, bmp: Bitmap, extras: Map<String, Any?>?)
}
