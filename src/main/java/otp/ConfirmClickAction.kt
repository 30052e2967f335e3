/*
 * Handles the confirm click by clearing focus first and then handing the code currently held in
 * codeState to onCodeChange.
 */
package otp

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class ConfirmClickAction(
    private val focusManager: FocusManager,
    private val onCodeChange: (String) -> Unit,
    private val codeState: MutableState<String>,
) {
    fun onConfirm() {
        focusManager.clearFocus()
        onCodeChange.invoke(codeState.value)
    }
}
