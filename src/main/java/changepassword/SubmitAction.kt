/*
 * A click handler written as a function object: it clears focus, which dismisses the keyboard,
 * then passes on the old and new texts as they are at click time.
 */
package changepassword

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class SubmitAction(
    private val focusManager: FocusManager,
    private val onSubmit: (String, String) -> Unit,
    private val oldPassword: MutableState<String>,
    private val newPassword: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        onSubmit.invoke(oldPassword.value, newPassword.value)
    }
}
