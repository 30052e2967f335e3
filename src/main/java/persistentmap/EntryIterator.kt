/*
 * Walks a flat buffer of alternating keys and values and wraps each pair in a PersistentMapEntry
 * tied to the parent iterator.
 */
package persistentmap

class EntryIterator<K, V>(
    val parentIterator: PersistentMapParentIterator<K, V>,
) : PersistentMapIterator<K, V, MutableMap.MutableEntry<K, V>>() {

    override fun next(): MutableMap.MutableEntry<K, V> {
        // index moves past the pair first, so the key is at index-2 and the value at index-1. For
        // example, starting at 4 reads slots 4 and 5.
        index += 2

        @Suppress("UNCHECKED_CAST")
        return PersistentMapEntry(
            parentIterator,
            buffer[index - 2] as K,
            buffer[index - 1] as V,
        )
    }
}
