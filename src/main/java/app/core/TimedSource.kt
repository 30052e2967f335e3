/*
 * Abstract event source with reset and dispatch hooks; getElapsedTime returns clock.a(), or 0
 * while clock is null.
 */
package app.core

import n1.o_2

abstract class TimedSource {
    var clock: o_2? = null

    abstract fun reset()
    abstract fun dispatch(positionedEvent: PointerEvent, pointerTarget: PointerTarget, eventIndex: Long)

    fun getElapsedTime(): Long {
        val targetClock = clock
        return targetClock?.a() ?: 0L
    }
}
