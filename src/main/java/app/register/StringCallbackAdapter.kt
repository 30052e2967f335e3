/*
 * Forwards each string unchanged to the wrapped callback.
 */
package app.register

internal class StringCallbackAdapter(private val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(value: String) {
        callback(value)
    }
}
