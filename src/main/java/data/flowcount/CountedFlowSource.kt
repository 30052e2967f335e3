/*
 * Pairs an Int count with a function that returns a Flow of T.
 */
package data.flowcount

import kotlinx.coroutines.flow.Flow

interface CountedFlowSource<T> {
    val count: Int
    fun flow(): Flow<T>
}
