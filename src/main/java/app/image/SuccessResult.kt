package app.image

import android.graphics.drawable.Drawable
import app.imagecache.BitmapCacheTypes.CacheKey
import enums.CaseTypes

/** The result of a request that loaded a [drawable] successfully. */
class SuccessResult(
    /** The output image. */
    override val drawable: Drawable,
    /** The request that executed. */
    override val request: ImageRequest,
    /** The data source that the image was loaded from. */
    val dataSource: Int,
    /** The key used to write [drawable] into the memory cache. May be null if it wasn't set. */
    val memoryCacheKey: CacheKey?,
    /** The key used to write the bitmap into the disk cache. */
    val diskCacheKey: String?,
    /** True if the image was sampled. */
    val isSampled: Boolean,
    /** True if the memory cache contains a placeholder for this image request's memory cache key. */
    val isPlaceholderCached: Boolean
) : ImageResult() {

    /**
     * Equality is by value over all seven fields; the identity check only short-cuts the common
     * self-comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SuccessResult &&
            drawable == other.drawable &&
            request == other.request &&
            dataSource == other.dataSource &&
            memoryCacheKey == other.memoryCacheKey &&
            diskCacheKey == other.diskCacheKey &&
            isSampled == other.isSampled &&
            isPlaceholderCached == other.isPlaceholderCached
    }

    /**
     * Combines the same fields as equals with the 31-multiplier scheme, so equal results always
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        // Equal Int values must give equal hashOf results, or the equals/hashCode contract breaks.
        result = 31 * result + CaseTypes.hashOf(dataSource)
        // Null keys contribute 0.
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
}
