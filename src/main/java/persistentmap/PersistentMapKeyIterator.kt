/*
 * Iterates keys across a node tree, handing the base class eight KeyStepIterator cursors.
 */
package persistentmap

class PersistentMapKeyIterator<K, V>(node: PersistentMapNode<K, V>) :
    PersistentMapIteratorBase<K, V, K>(
        node,
        Array(8) { KeyStepIterator<K, V>() }
    )
