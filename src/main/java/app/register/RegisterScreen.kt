/*
 * Renders the registration form and hands its six field values to the view model. RegisterScreen
 * collects the view model's SubmitState and, only when requireUser is set, reads the stored user's
 * email to prefill and lock the email field, while FormState owns the field state and the layout.
 * The register button stays disabled until the email matches the platform email pattern and the
 * password is non-empty. It shows progress while the state is Submitting, and on click it clears
 * focus before passing the values on. Link taps in the agreement text are forwarded unchanged to
 * onLinkClicked.
 */
package app.register

import android.util.Patterns
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import app.dao.UserTable as AppDatabase
import com.ixtadex.inspect4all.common.api.v1.model.request.ContentRedirectRequest
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.ui.feature.register.RegisterViewModel
import theme.Dimens
import theme.AppTheme
import app.compose.host.TextInput as CompactTextField
import app.compose.host.TextInput as FormTextField
import app.compose.host.LinkText
import app.compose.host.PrimaryButton as LoadingButton

/**
 * Holds no field state of its own and only wires the view model into FormState; collectAsState
 * makes this screen recompose on each new state the view model emits.
 */
@Composable
fun RegisterScreen(
    viewModel: RegisterViewModel,
    requireUser: Boolean,
    onLinkClicked: (String) -> Unit
) {
    FormState(
        uiState = viewModel.state.collectAsState().value,
        onItemClick = onLinkClicked,
        // Prefill the email with the stored user's address when requested
        guestEmail = if (requireUser) {
            // This is evaluated during composition each time this branch recomposes; a missing
            // user or a null email yields an empty string, which leaves the email field editable.
            AppDatabase(LocalContext.current).getUser()?.email ?: ""
        } else "",
        onSignUp = { firstname, lastname, organization, phone, email, password ->
            viewModel.validateRegister(
                firstname, lastname, organization, phone, email, password
            )
        }
    )
}

@Composable
fun FormState(
    uiState: SubmitState,
    onItemClick: (String) -> Unit,
    guestEmail: String,
    onSignUp: (String, String, String, String, String, String) -> Unit
) {
    // Each field is saveable, so typed text survives configuration changes, and each state object
    // is handed directly to its text field as that field's state.
    val firstname = rememberSaveable { mutableStateOf("") }
    val lastname = rememberSaveable { mutableStateOf("") }
    val organization = rememberSaveable { mutableStateOf("") }
    val phone = rememberSaveable { mutableStateOf("") }
    // guestEmail only sets the first value; once this state is saved, later changes to guestEmail
    // do not reset the field.
    val email = rememberSaveable { mutableStateOf(guestEmail) }
    val password = rememberSaveable { mutableStateOf("") }

    AppTheme {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row {
                // Both name fields take weight 1f, so they split equally the row width left over
                // after the spacer.
                CompactTextField(
                    modifier = Modifier.weight(1f),
                    state = firstname,
                    label = stringResource(id = R.string.generic_label_firstname),
                    leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) }
                )
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.tiny_padding)))

                CompactTextField(
                    modifier = Modifier.weight(1f),
                    state = lastname,
                    label = stringResource(id = R.string.generic_label_lastname)
                )
            }

            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            FormTextField(
                state = organization,
                label = stringResource(id = R.string.generic_label_organization),
                leadingIcon = { Icon(Icons.Default.Home, contentDescription = null) }
            )

            FormTextField(
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                state = phone,
                label = stringResource(id = R.string.generic_label_phone),
                leadingIcon = { Icon(Icons.Default.Phone, contentDescription = null) }
            )

            val emailString = stringResource(id = R.string.generic_label_email)
            // A prefilled guest email cannot be edited
            val validemail = guestEmail.isNotEmpty()
            FormTextField(
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                state = email,
                label = emailString,
                trailingIcon = { Icon(Icons.Default.Info, contentDescription = null) },
                leadingIcon = { Icon(Icons.Default.Email, contentDescription = null) },
                readOnly = validemail
            )

            FormTextField(
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
                state = password,
                label = stringResource(id = R.string.generic_label_password),
                isPassword = true,
                trailingIcon = { Icon(Icons.Default.Info, contentDescription = null) },
                leadingIcon = { Icon(Icons.Default.Lock, contentDescription = null) }
            )

            val focusManager = LocalFocusManager.current
            // Only email and password gate the button, so name, organization and phone may be left
            // empty. This is recomputed on every recomposition; for example, an empty email fails
            // the pattern, so the button stays disabled whatever the password.
            val isValid =
                Patterns.EMAIL_ADDRESS.matcher(email.value).matches() && password.value.isNotEmpty()

            LoadingButton(
                text = stringResource(id = R.string.generic_action_register),
                enabled = isValid,
                loading = uiState is SubmitState.Submitting
            ) {
                // Focus is cleared first so that no text field keeps focus while the submit call
                // runs.
                focusManager.clearFocus()
                onSignUp(
                    firstname.value, lastname.value, organization.value, phone.value, email.value, password.value
                )
            }

            // The two content aliases are formatted into the agreement string, and whatever token
            // LinkText reports for a tapped link is passed on as is.
            LinkText(
                stringResource(
                    R.string.view_launch_register_agreement,
                    ContentRedirectRequest.ContentRedirectAlias.EndUserAgreement,
                    ContentRedirectRequest.ContentRedirectAlias.PrivacyPolicy
                )
            ) { linkToken ->
                onItemClick(linkToken)
            }
        }
    }
}
