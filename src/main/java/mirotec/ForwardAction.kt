/*
 * Function object whose invoke simply calls the wrapped action.
 */
package mirotec

class ForwardAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
