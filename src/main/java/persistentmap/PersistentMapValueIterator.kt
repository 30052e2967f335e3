/*
 * Iterates values across a node tree, handing the base class eight ValueStepIterator cursors.
 */
package persistentmap

class PersistentMapValueIterator<K, V>(node: PersistentMapNode<K, V>) :
    PersistentMapIteratorBase<K, V, V>(
        node,
        Array(8) { ValueStepIterator<K, V>() }
    )
