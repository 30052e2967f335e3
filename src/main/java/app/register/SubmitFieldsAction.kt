/*
 * Submit action for a six-field form: when invoked, it drops keyboard focus and then passes the
 * current email, first name, last name, company, phone and message values to onSubmit.
 */
package app.register

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class SubmitFieldsAction(
    private val focusManager: FocusManager,
    private val onSubmit: (String, String, String, String, String, String) -> Unit,
    private val emailState: MutableState<String>,
    private val firstNameState: MutableState<String>,
    private val lastNameState: MutableState<String>,
    private val companyState: MutableState<String>,
    private val phoneState: MutableState<String>,
    private val messageState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        // Values are read when the action runs, not when it is built, so the latest edits are
        // sent. Every parameter is a String, so this positional order must match onSubmit's.
        onSubmit(
            emailState.value,
            firstNameState.value,
            lastNameState.value,
            companyState.value,
            phoneState.value,
            messageState.value
        )
    }
}
