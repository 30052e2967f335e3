/*
 * Six-string callback that ignores its arguments, shared through one instance wherever a handler
 * with no effect is needed.
 */
package app.register

internal class NoOpSixArgLambda : Function6<String, String, String, String, String, String, Unit> {
    override fun invoke(p1: String, p2: String, p3: String, p4: String, p5: String, p6: String) {}

    companion object {
        val instance = NoOpSixArgLambda()
    }
}
