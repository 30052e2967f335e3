package app.imagecache

import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

/**
 * Holds bitmaps through weak references only, so cached bitmaps can still be collected; one key
 * may hold several.
 */
internal class WeakBitmapCache : BitmapCache {
    class Entry(
        val identityHash: Int,
        val bitmapRef: WeakReference<Bitmap>,
        val extras: Map<String, Any?>?,
        val byteCount: Int)

    /**
     * Each list stays sorted by byteCount, largest first.
     */
    private val entries = LinkedHashMap<CacheKey, MutableList<Entry>>()
    /**
     * Counts get and put2 calls since the last trim, not entries.
     */
    private var size = 0

    @Synchronized
    override fun onTrimMemory(level: Int) {
        // Trim when memory runs low, but not when the UI is only hidden
        if (level >= TRIM_MEMORY_RUNNING_LOW && level != TRIM_MEMORY_UI_HIDDEN) {
            this.trim()
        }
    }

    @Synchronized
    override fun get(key: CacheKey): CacheResult? {
        // Get from cache
        val candidates = this.entries[key]
        if (candidates == null) {
            return null
        }
        val result = getBiggestBitmap(candidates)

        // Periodically remove stale entries
        if (this.size++ >= 10) {
            // The old value is compared, so every eleventh call after a trim trims again.
            this.trim()
        }

        return result
    }

    private fun getBiggestBitmap(entries: MutableList<Entry>): CacheResult? {
        val count = entries.size
        // Sorted order makes the first live entry the largest; cleared entries are skipped here,
        // not removed.
        for (i in 0 until count) {
            val entry = entries[i]

            // Get cached bitmap
            val bitmap = entry.bitmapRef.get()

            // Return entry
            if (bitmap != null) {
                return CacheResult(bitmap, entry.extras)
            }
        }

        // Not found
        return null
    }

    @Synchronized
    override fun put2(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any?>?, byteCount: Int) {
        // Create list if necessary
        var candidates = this.entries[key]
        if (candidates == null) {
            candidates = ArrayList()
            this.entries.put(key, candidates)
        }

        // Put bitmap, sorted from biggest to smallest
        val hash = System.identityHashCode(bitmap)
        val entry = Entry(hash, WeakReference(bitmap), extras, byteCount)

        // Put in correct position
        var put = false
        val count = candidates.size
        loop@ for (i in 0 until count) {
            val candidate = candidates[i]
            // Example: sizes [300, 100] plus 200 gives [300, 200, 100]; an equal size goes in
            // front of the existing one.
            when {
                // Insert before smaller bitmap
                byteCount >= candidate.byteCount -> {
                    // Update if same bitmap, insert if other bitmap
                    if (candidate.identityHash == hash && candidate.bitmapRef.get() === bitmap) {
                        // The same bitmap object put again is replaced in place; the identity hash
                        // is a cheap check before the reference compare.
                        candidates[i] = entry
                    } else {
                        candidates.add(i, entry)
                    }

                    // Done
                    put = true
                    break@loop
                }
            }
        }

        // Add at the end, if smallest
        if (!put) {
            candidates.add(entry)
        }

        // Periodically remove stale entries
        if (this.size++ >= 10) {
            this.trim()
        }
    }

    /**
     * Drops only cleared references and empty lists; a one-entry list is removed once its bitmap
     * is gone.
     */
    fun trim() {
        // Remove all stale entries
        this.size = 0
        val values = this.entries.values
        val iterator = values.iterator()
        loop@ while (iterator.hasNext()) {
            val list = iterator.next()
            when {
                // Trim list
                list.size >= 2 -> {
                    val count = list.size
                    var removed = 0
                    for (i in 0 until count) {
                        // Offset by removals so far, because each removal shifts later elements
                        // down.
                        val entry = list[i - removed]
                        val bitmap = entry.bitmapRef.get()
                        if (bitmap == null) {
                            list.removeAt(i - removed)
                            removed++
                        }
                    }

                    // Remove if empty
                    if (list.isEmpty()) {
                        iterator.remove()
                    }
                }

                // Destroyed
                list.firstOrNull()?.bitmapRef?.get() == null -> {
                    // Remove stale entry
                    iterator.remove()
                }
            }
        }
    }
}
