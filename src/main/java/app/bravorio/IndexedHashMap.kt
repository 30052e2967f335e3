package app.bravorio

/**
 * A map that keeps its insertion order and hands out its keys and values as lists, so a
 * position in a spinner maps to the same entry in both.
 */
class IndexedHashMap<K, V> : LinkedHashMap<K, V>() {
    fun keyList(): List<K> = ArrayList(keys)

    fun valueList(): List<V> = ArrayList(values)
}
