/*
 * Extends c_2 with getDuration and runScoped, which runs a suspending RunnerScope block.
 */
package app.core

import j2.c_2

interface SuspendRunner : c_2 {
    fun getDuration(): Long
    suspend fun <R> runScoped(block: suspend RunnerScope.() -> R): R
}
