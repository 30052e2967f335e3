/*
 * A read-only values view of a PersistentMap. size and contains go straight to the map, and
 * iteration starts from its root node.
 */
package persistentmap

class PersistentMapValues<K, V>(val map: PersistentMap<K, V>) : AbstractCollection<V>() {

    override val size: Int get() = map.size

    override fun iterator(): Iterator<V> {
        return PersistentMapValueIterator(map.root)
    }

    override fun contains(element: V): Boolean {
        return map.containsValue(element)
    }
}
