/*
 * Adapts the skip callback to Function0; each invoke runs callback once.
 */
package app.onboarding

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class SkipClickForwarder(private val callback: () -> Unit) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        callback()
    }
}
