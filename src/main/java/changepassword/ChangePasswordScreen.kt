/*
 * Renders the change-password form and connects its button to a coroutine on the view model's
 * scope. ChangePasswordRoute collects the view model's state and passes it to
 * ChangePasswordContent, along with a submit lambda. ChangePasswordContent holds the three field
 * texts and enables the button only when all of them are filled and the two new entries match. A
 * press goes through SubmitAction, which clears focus and hands the old and new passwords to the
 * lambda, and the lambda launches ChangePasswordRequest2.
 */
package changepassword

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.lifecycle.viewModelScope
import app.compose.host.AppPasswordField
import app.compose.host.ErrorMessage
import app.compose.host.PrimaryButton as FormButton
import app.compose.host.showBooleanContent
import app.ui.state.collectFlowAsState
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.ui.feature.changepassword.ChangePasswordViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
internal fun ChangePasswordContent(
    uiState: ChangePasswordState,
    changePassword: (String, String) -> Unit,
) {
    val focusManager: FocusManager = LocalFocusManager.current

    // rememberSaveable keeps the typed texts across configuration changes, while the validity flag
    // is recomputed on every composition, so plain remember is enough for it.
    val oldPassword = rememberSaveable { mutableStateOf("") }
    val newPassword = rememberSaveable { mutableStateOf("") }
    val repeatPassword = rememberSaveable { mutableStateOf("") }
    val isValid = remember { mutableStateOf(false) }

    // Only Mismatch carries a message, for example after submitting identical old and new
    // passwords, and it stays shown while that state is current.
    if (uiState is ChangePasswordState.Mismatch) {
        ErrorMessage(stringResource(uiState.errorMessageRes))
    }

    showBooleanContent {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            AppPasswordField(
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
                value = oldPassword,
                label = stringResource(R.string.view_auth_action_changePassword_old),
                singleLine = true,
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.tiny_padding)))

            AppPasswordField(
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
                value = newPassword,
                label = stringResource(R.string.view_auth_action_changePassword_new),
                singleLine = true,
            )

            AppPasswordField(
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
                value = repeatPassword,
                label = stringResource(R.string.view_auth_action_changePassword_new_repeat),
                singleLine = true,
            )

            // Example: old "a", new "b", repeat "b" gives true, while repeat "c" or any empty
            // field gives false. Old equal to new is not checked here; ChangePasswordRequest2
            // handles that case.
            isValid.value =
                oldPassword.value.isNotEmpty() &&
                        newPassword.value.isNotEmpty() &&
                        repeatPassword.value.isNotEmpty() &&
                        newPassword.value == repeatPassword.value

            // The button shows progress only while the collected state equals Loading.
            FormButton(
                text = stringResource(R.string.view_auth_action_change),
                enabled = isValid.value,
                loading = uiState == ChangePasswordState.Loading,
                onClick = SubmitAction(
                    focusManager, changePassword, oldPassword, newPassword
                )
            )
        }
    }
}

@Composable
internal fun ChangePasswordRoute(viewModel: ChangePasswordViewModel) {
    val uiState = collectFlowAsState(viewModel.state).value
    // Each submit launches a new coroutine on the view model's scope, so it ends when the view
    // model is cleared; Dispatchers.Main keeps the state writes on the main thread.
    ChangePasswordContent(uiState, { oldPassword, newPassword ->
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            ChangePasswordRequest2(
                oldPassword,
                newPassword,
                viewModel
            )
        }
    })
}
