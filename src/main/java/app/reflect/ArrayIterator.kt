package app.reflect

import java.util.NoSuchElementException

/**
 * An [Iterator] over an array.
 *
 * @param T specifies the type of iterator's elements.
 * @property array an array to iterate over.
 */
class ArrayIterator<T>(private val array: Array<out T>) : Iterator<T> {
    private var index = 0

    final override fun hasNext(): Boolean {
        return index < array.size
    }

    final override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // The failed increment is undone so the index stays at array.size and hasNext() keeps
            // returning false.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
