/*
 * Returns the value slot that follows each key, moving two slots per call.
 */
package persistentmap

class ValueStepIterator<K, V> : PersistentMapIterator<K, V, V>() {
    override fun next(): V {
        index += 2

        @Suppress("UNCHECKED_CAST")
        return buffer[index - 1] as V
    }
}
