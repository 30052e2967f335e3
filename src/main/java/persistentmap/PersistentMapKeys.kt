/*
 * A read-only key set view of a PersistentMap. size and contains go straight to the map, and
 * iteration starts from its root node.
 */
package persistentmap

class PersistentMapKeys<K, V>(val map: PersistentMap<K, V>) : AbstractSet<K>(), k0.b_2<K> {
    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<K> {
        return PersistentMapKeyIterator(map.root)
    }

    override fun contains(element: K): Boolean {
        return map.containsKey(element)
    }
}
