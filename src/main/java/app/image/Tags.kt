package app.image

/**
 * Equality and hash delegate to the map, so Tags with equal maps are interchangeable.
 */
class Tags internal constructor(
    /** Return the map of 'tag type' -> tag. */
    val tags: Map<Class<*>, Any> = emptyMap()
) {

    override fun toString() = "Tags(tags=$tags)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Tags && tags == other.tags
    }

    override fun hashCode(): Int {
        return tags.hashCode()
    }

    companion object {
        /** A [Tags] object without any tags. */
        @JvmField val EMPTY = Tags()
    }
}
