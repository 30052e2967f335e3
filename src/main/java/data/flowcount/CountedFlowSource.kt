package data.flowcount

import kotlinx.coroutines.flow.Flow as g_2

/**
 * Exposes a count that can be read without collecting the flow.
 */
interface CountedFlowSource<T> {
    val count: Int
    fun flow(): g_2<T>
}
