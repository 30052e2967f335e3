/*
 * Wraps a no-argument callback in a class-typed function object that forwards each call to it.
 */
package feature.switchaccount

class UnitCallbackWrapper(
    val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
