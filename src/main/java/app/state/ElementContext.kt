/*
 * Scope that holds one element: a lookup succeeds only for the identical key and returns that
 * element's value without a type check.
 */
package app.state

import androidx.fragment.app.t_2

class ElementContext(var element: Event<*>) : t_2() {
    override fun <T> o(key: ProvidedValue<T>): T {
        check(key === element.key)
        @Suppress("UNCHECKED_CAST")
        return element.value as T
    }

    override fun n(key: ProvidedValue<*>): Boolean {
        return key === element.key
    }
}
