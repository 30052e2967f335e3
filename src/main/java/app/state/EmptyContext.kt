/*
 * Scope with no values: every key is reported absent, and any lookup throws IllegalStateException.
 */
package app.state

import androidx.fragment.app.t_2

object EmptyContext : t_2() {
    override fun <T> o(key: ProvidedValue<T>): T {
        throw IllegalStateException("")
    }

    override fun n(key: ProvidedValue<*>): Boolean {
        return false
    }
}
