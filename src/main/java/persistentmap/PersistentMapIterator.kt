/*
 * A shared cursor over one node's flat slot array. index moves through the slots and limit bounds
 * iteration, while subclasses choose what next returns from the slots.
 */
package persistentmap

abstract class PersistentMapIterator<K, V, T> : Iterator<T> {

    /**
     * It starts on the EMPTY node's buffer with limit 0, so hasNext is false until reset is
     * called.
     */
    var buffer: Array<Any?> = PersistentMapNode.EMPTY.buffer
    var index = 0
    var limit = 0

    fun hasNextInRange() = index < limit
    fun hasBufferRemaining() = index < buffer.size

    fun reset(buffer: Array<Any?>, limit: Int, index: Int) {
        this.buffer = buffer
        this.limit = limit
        this.index = index
    }

    fun resetBuffer(buffer: Array<Any?>, limit: Int) = reset(buffer, limit, 0)

    override fun hasNext() = hasNextInRange()
}
