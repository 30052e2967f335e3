/*
 * Click action that sets the given flag to true, opening the logout dialog in LockedContent.
 */
package mirotec

import androidx.compose.runtime.MutableState

class SetTrueAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
