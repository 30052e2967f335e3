/*
 * Renders the forgot-password form and connects it to ForgotPasswordViewModel.
 * ForgotPasswordScreen reads the current state and passes two callbacks to ForgotPasswordContent:
 * submitting an email launches requestPassword, and resetting sets IdleState.
 * ForgotPasswordContent holds the typed email and enables the button only for a valid address. It
 * reacts to error and success states, and both paths end with onReset so the form returns to idle.
 */
package ui.forgotpassword

import android.util.Patterns
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewModelScope
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.ui.feature.password.ForgotPasswordViewModel
import ui.dialogs.AlertDialog
import app.compose.host.PrimaryButton as AppButton
import app.compose.host.TextInput as AppTextField
import theme.AppTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ForgotPasswordUi {
    @Composable
    fun ForgotPasswordContent(
        state: ForgotPasswordState,
        onReset: () -> Unit,
        onEmailSubmitted: (String) -> Unit
    ) {
        // rememberSaveable keeps the typed address across recreation such as rotation, and the
        // text input receives the MutableState itself rather than its value.
        val email = rememberSaveable { mutableStateOf("") }
        val context = LocalContext.current
        val defaultMargin = dimensionResource(id = R.dimen.view_vertical_margin)
        val isEnableButton = Patterns.EMAIL_ADDRESS.matcher(email.value).matches()
        AppTheme {
            Column(modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())) {
                AppTextField(
                    Modifier.fillMaxWidth(),
                    KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = KeyboardType.Email
                    ),
                    email,
                    stringResource(id = R.string.generic_label_email)
                )


                Spacer(modifier = Modifier.height(defaultMargin))
                // The button shows its loading indicator while the request is running
                AppButton(
                    Modifier.fillMaxWidth(),
                    stringResource(id = R.string.view_launch_forgot_action_request),
                    isEnableButton,
                    state is ForgotPasswordState.LoadingState
                ) {
                    // Reads the value at click time, so the latest edit is submitted.
                    val emailValue = email.value
                    onEmailSubmitted(emailValue)
                }

                when(state) {
                    is ForgotPasswordState.ErrorState -> {
                        // The toast is shown during composition. onReset then moves the state to
                        // IdleState, so the next recomposition leaves this branch instead of
                        // showing the toast again.
                        Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
                        onReset()
                    }
                    is ForgotPasswordState.SuccessState -> {
                        // The dialog stays while the state is SuccessState. Confirming and
                        // dismissing both reset to IdleState, which removes the dialog.
                        AlertDialog(
                            text = state.message,
                            onConfirm = {
                                onReset()
                            },
                            onDismiss = {
                                onReset()
                            }
                        )
                    }
                    is ForgotPasswordState.IdleState -> {}
                    is ForgotPasswordState.LoadingState -> {}
                }
            }
        }
    }

    @Composable
    fun ForgotPasswordScreen(
        viewModel: ForgotPasswordViewModel) {
        // Delegated read of the view model's email holder, whose value is the ForgotPasswordState
        // passed down.
        val state by viewModel.email
        ForgotPasswordContent(
            state = state,
            onReset = {
                viewModel.setEmail(ForgotPasswordState.IdleState)
            },
            onEmailSubmitted = { validedEmail ->
                if(!Patterns.EMAIL_ADDRESS.matcher(validedEmail).matches()) {
                    // Repeats the button's pattern check. An invalid address becomes an ErrorState
                    // with the localized message, and no request is sent.
                    val message = viewModel.context.getString(R.string.error_email_invalid)
                    viewModel.setEmail(ForgotPasswordState.ErrorState(message = message))
                    return@ForgotPasswordContent
                }
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // Runs on the IO dispatcher in viewModelScope, so it is cancelled when the
                    // view model is cleared. requestPassword publishes LoadingState and then its
                    // result itself.
                    viewModel.requestPassword(validedEmail)
                }
            }
        )
    }
}
