/*
 * Builds the Compose login screen: LoginRoute connects a LoginViewModel to the stateless
 * LoginContent and adds pack-state observation. LoginContent keeps the typed email and password in
 * saveable state and enables the log-in button only when both are filled. On click it hands them
 * to onSignUp, which LoginRoute turns into a viewModelScope coroutine calling onSubmit. The
 * register label starts a pack load on the IO dispatcher when no packs are cached.
 * ObservePacksState feeds packsState updates to a LoginStateObserver while the route stays
 * composed.
 */
package app.login

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.lifecycle.viewModelScope
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.ui.feature.introductionpacks.IntroductionPacksViewModel
import com.ixtadex.inspect4all.ui.feature.login.LoginViewModel
import app.storage.StorageHolder
import theme.Dimens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.compose.host.ErrorMessage
import app.compose.host.PrimaryButton as LoadingButton
import app.compose.host.ScreenContainer
import app.compose.host.TextInput
import app.startup.InspectApplication

// Circular progress indicator shown below the register link
@Composable
fun LoginHeader() {
    // No progress value is passed, so the indicator is indeterminate and spins until it leaves
    // composition.
    CircularProgressIndicator(
        modifier = Modifier.size(Dimens.progressIndicatorSize),
        color = MaterialTheme.colorScheme.primary,
        strokeWidth = Dimens.progressIndicatorStrokeWidth,
    )
}

@Composable
fun LoginContent(
    state: LoginState,
    onSignUp: (email: String, password: String) -> Unit,
    onRegister: () -> Unit,
    onForgotPassword: () -> Unit,
    registrationEnabled: Boolean,
    anonymousLoginEnabled: Boolean,
) {
    // Saveable state survives configuration changes and process recreation, and both fields start
    // empty, so the button starts disabled.
    val usernameState = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }

    if (state is LoginState.ValidationError) {
        // The !! makes a non-null messageId a precondition for a ValidationError reaching this
        // screen, because a null id throws here.
        val snackbarMessage = stringResource(state.messageId!!)
        ErrorMessage(message = snackbarMessage)
    }

    ScreenContainer(
        content = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The same message id also appears under the email field, and it clears as soon as
                // state moves past ValidationError.
                TextInput(
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    state = usernameState,
                    label = stringResource(R.string.generic_label_email),
                    errorMessage = if (state is LoginState.ValidationError) state.messageId else null,
                )
                TextInput(
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
                    state = password,
                    label = stringResource(R.string.generic_label_password),
                    isPassword = true,
                )

                val loginText = stringResource(R.string.generic_action_log_in)
                // For example, email "a@b" with an empty password gives false; any non-empty text,
                // even whitespace, counts, because no format check happens here.
                val enabled = usernameState.value.isNotEmpty() && password.value.isNotEmpty()
                // The lambda reads the field values at click time, not when it is remembered, so
                // the cached lambda still submits the latest text; it is rebuilt only if onSignUp
                // or a state holder changes.
                val action = remember(onSignUp, usernameState, password) {
                    {
                        onSignUp(usernameState.value, password.value)
                    }
                }
                // The loading flag follows only LoginState.Loading, while enabled depends solely
                // on the two fields.
                LoadingButton(
                    text = loginText,
                    enabled = enabled,
                    loading = state is LoginState.Loading,
                    onClick = action
                )

                // URL-styled, clickable label
                val forgotPasswordText = stringResource(R.string.view_launch_login_action_forgot)

                val style = MaterialTheme.typography.bodyMedium.merge(
                    TextStyle(textDecoration = TextDecoration.Underline)
                )
                Text(
                    text = forgotPasswordText,
                    style = style,
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.composed {
                        // Because the interaction source is remembered inside composed, each use
                        // of this modifier keeps its own; indication = null removes any visual
                        // press feedback.
                        val interactionSource = remember { MutableInteractionSource() }
                        composed {
                            clickable(
                                interactionSource = remember { interactionSource },
                                indication = null,
                            ) {
                                onForgotPassword()
                            }
                        }
                    }
                )

                // The register link, and the indicator below it, appear only when the stored
                // endpoint allows registration.
                if (registrationEnabled) {
                    // URL-styled, clickable label
                    val registerText = stringResource(R.string.generic_action_register)
                    Text(
                        modifier = Modifier
                            .padding(top = Dimens.spacing, bottom = Dimens.spacing)
                            .composed {
                                val interactionSource = remember { MutableInteractionSource() }
                                composed {
                                    clickable(
                                        interactionSource = remember { interactionSource },
                                        indication = null,
                                    ) {
                                        onRegister()
                                    }
                                }
                            },
                        text = registerText,
                        color = MaterialTheme.colorScheme.primary,
                        textAlign = TextAlign.Center,
                        style = style,
                    )

                    // The indicator sits inside the registration branch, so with registration
                    // disabled a Success state shows nothing extra.
                    if (state is LoginState.Success) {
                        LoginHeader()
                    }
                }
            }
        },
    )
}

@Composable
fun LoginRoute(
    viewModel: LoginViewModel,
    onNavigateToDashboard: () -> Unit,
    onNavigateToForgotPassword: () -> Unit,
    onNavigateToIntroductionPacks: () -> Unit,
    onNavigateToSignUp: () -> Unit,
) {
    // Each new value from the view model's state recomposes LoginContent with that value.
    val state by viewModel.state.collectAsState()

    // Submission runs on the main dispatcher in viewModelScope (the repository posts its results to
    // LiveData), so it is not tied to this composition. Each click starts a new coroutine.
    val onSignUp: (userName: String, password: String) -> Unit = signUp@{ userName: String, password: String ->
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.onSubmit(userName, password)
        }
    }
    // This lambda is passed as onRegister: when packs are already cached it starts nothing, and
    // otherwise it loads them off the main thread. It navigates nowhere itself, because the
    // navigation callbacks reach only ObservePacksState.
    val onCancel = cancel@{
        // It captures the application context rather than LocalContext, so the IO coroutine holds
        // no reference to the activity.
        val context: Context = InspectApplication.instance.applicationContext
        // The cache check runs synchronously on the click thread, before any coroutine starts.
        if (!viewModel.introductionPacksRepository.hasCachedPacks()) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadPacks(context)
            }
        }
    }

    LoginContent(
        state = state,
        onSignUp = onSignUp,
        onRegister = onCancel,
        onForgotPassword = onNavigateToForgotPassword,
        registrationEnabled = StorageHolder.EndpointStorage.requireEndpoint(LocalContext.current).isRegistrationEnabled(),
        anonymousLoginEnabled = StorageHolder.EndpointStorage.requireEndpoint(LocalContext.current).isAnonymousLoginEnabled(),
    )

    // Because this call shares LoginRoute's composition, the observer lives exactly as long as the
    // route stays composed.
    ObservePacksState(viewModel, onNavigateToSignUp, onNavigateToIntroductionPacks)
}

/**
 * Observes packsState with a [LoginStateObserver] while the calling screen is shown; the login and
 * onboarding screens hand sign-up and introduction-pack navigation to it.
 */
@Composable
fun ObservePacksState(
    viewModel: IntroductionPacksViewModel,
    onNavigateToSignUp: () -> Unit,
    onNavigateToIntroductionPacks: () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is keyed on viewModel and lifecycleOwner; if either changes, onDispose removes
    // the old observer before a new one is added, so no duplicates remain. LoginRoute passes its
    // LoginViewModel here, so that type is usable as an IntroductionPacksViewModel.
    DisposableEffect(viewModel, lifecycleOwner) {
        val observer = LoginStateObserver(
            viewModel,
            onNavigateToSignUp,
            onNavigateToIntroductionPacks
        )
        // LiveData delivers to the observer only while lifecycleOwner is at least STARTED, and it
        // delivers the current value, if one is set, when the observer becomes active.
        viewModel.packsState.observe(lifecycleOwner, observer)
        // Explicit removal is needed because leaving composition does not destroy the lifecycle
        // owner; without it the observer would keep receiving packsState updates after the screen
        // is gone.
        onDispose { viewModel.packsState.removeObserver(observer) }
    }
}
