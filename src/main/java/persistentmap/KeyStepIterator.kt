/*
 * Returns the key slot of each key-value pair, moving two slots per call.
 */
package persistentmap

class KeyStepIterator<K, V> : PersistentMapIterator<K, V, K>() {
    override fun next(): K {
        index += 2

        @Suppress("UNCHECKED_CAST")
        return buffer[index - 2] as K
    }
}
