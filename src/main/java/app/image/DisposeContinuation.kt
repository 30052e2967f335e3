/*
 * Disposes by clearing the manager's delegate, so replace calls d() on the previous one.
 */
package app.image

internal class DisposeContinuation(
    private val manager: ViewTargetRequestManager
) {
    fun invoke() {
        manager.replace(null)
    }
}
