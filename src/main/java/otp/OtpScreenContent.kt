/*
 * Renders the one-time code entry screen and wires its submission to verification. OtpContent
 * keeps the typed code in a saveable state. It enables the verify button only while that code is
 * non-empty and shows it loading during Verifying. OtpScreen collects the view model state. On
 * confirm, it runs verification on the IO dispatcher, moving defaultState to Verifying and then to
 * Verified once the check returns.
 */
package otp

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewModelScope
import app.auth.AuthResult
import app.auth.Resource
import app.compose.host.showBooleanContent
import app.compose.host.PrimaryButton
import app.compose.host.TextInput as TextInputField
import app.ui.state.collectFlowAsState
import theme.LocalAppColors
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.ui.feature.otp.OtpViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun OtpContent(
    uiState: OtpState,
    onCodeChange: (String) -> Unit = EmptyCodeHandler,
) {
    showBooleanContent {
        val focusManager = LocalFocusManager.current
        // rememberSaveable keeps the typed code across recomposition and configuration changes;
        // the factory runs only when no saved value exists.
        val codeState = rememberSaveable {
            ClearCodeAction.defaultCode()
        }

        // Rebuilt on each recomposition, so onConfirm reads the current codeState and callback.
        val buttonClickListener = ConfirmClickAction(focusManager, onCodeChange, codeState)

        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TextInputField(
                Modifier.fillMaxWidth(),
                KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                codeState,
                stringResource(R.string.view_auth_action_authenticator_code_placeholder),
            )

            PrimaryButton(
                text = stringResource(R.string.view_auth_action_verify),
                enabled = codeState.value.isNotEmpty(),
                loading = uiState == OtpState.Verifying,
                onClick = buttonClickListener::onConfirm,
            )
            Text(
                text = stringResource(R.string.view_auth_action_otp_info),
                color = LocalAppColors.current.textSecondary,
                textAlign = TextAlign.Center
            )
        }

    }
}

@Composable
fun OtpScreen(
    viewModel: OtpViewModel,
) {
    val state = collectFlowAsState(viewModel.state)

    // Each confirm launches a new coroutine in the view model's scope, so the check is not tied to
    // this composable's lifetime.
    OtpContent(state.value, onCodeChange = { code ->
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.defaultState.value = OtpState.Verifying
            delay(100)
            val valid = viewModel.authRepository.verifyOtpCode(code)
            if (valid) {
                viewModel.authRepository.authState.postValue(Resource(AuthResult.Verified))
            }
            // Set whether or not the code was valid, so the button leaves its loading state after
            // every completed check; only a valid code posts Verified to authState.
            viewModel.defaultState.value = OtpState.Verified
        }
    })
}
