/*
 * Extends g_2 and l_2, and nests a_2, which extends d_2 and l_2.
 */
package cj

import vi.l_2

interface f_2<T, V> : g_2<V>, l_2<T, V> {
    fun W(): a_2<T, V>

    interface a_2<T, V> : d_2<V>, l_2<T, V>
}
