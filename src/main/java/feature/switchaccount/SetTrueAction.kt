/*
 * Reusable no-argument callback that sets a Boolean Compose state to true.
 */
package feature.switchaccount

import androidx.compose.runtime.MutableState

class SetTrueAction(val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
