/*
 * Holds one mutable integer count, which starts at zero by default.
 */
package app.counter

data class DeltaCounter(var count: Int = 0)
