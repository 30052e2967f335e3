/*
 * Click action that submits the user name and the password state's value as read at click time.
 */
package mirotec

import androidx.compose.runtime.MutableState

class LoginClickHandler(
    private val onSubmit: (String, String) -> Unit,
    private val userName: String,
    private val passwordState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onSubmit(userName, passwordState.value)
    }
}
