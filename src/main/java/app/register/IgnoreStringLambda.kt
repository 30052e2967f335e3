/*
 * Callback that takes a string and discards it, shared through one instance.
 */
package app.register

internal class IgnoreStringLambda : Function1<String, Unit> {
    override fun invoke(p1: String) {}

    companion object {
        val instance = IgnoreStringLambda()
    }
}
