/*
 * Shows the current user's name and avatar, a password field, a log-in button, a forgot-password
 * link and a footer with log-out. LockedScreen gathers data from the account, user table, view
 * model and stored endpoint, starts a refresh, and passes everything with a login callback to
 * LockedContent, which keeps the password and two dialog flags in saveable state and shows each
 * dialog while its flag is true.
 */
package mirotec

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import util.toBitmap
import app.account.ThemeManager
import app.storage.StorageHolder
import app.dao.UserTable
import app.compose.host.AuthLayout
import app.compose.host.FooterActions
import app.compose.host.TextInput as InputField
import app.compose.host.PrimaryButton
import app.compose.host.UserHeader
import ui.dialogs.LockedDialog as DeviceInfoDialog
import ui.dialogs.LogOutDialog as LogoutDialog
import app.ui.state.collectState
import app.storage2.SessionStorage as ImageLoader
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.ui.feature.locked.LockedViewModel
import androidx.appcompat.content.res.AppCompatResources as ResourcesCompat

@Composable
fun LockedContent(
    state: AuthState,
    userName: String,
    avatar: Bitmap,
    pendingCount: State<Int>,
    multipleDevicesEnabled: Boolean,
    onLogin: (String, String) -> Unit,
    onNavigateToForgotPassword: () -> Unit,
    onHelpCenterClicked: () -> Unit
) {
    // rememberSaveable keeps the typed password and both dialog flags across activity recreation,
    // such as a rotation.
    val password = rememberSaveable { mutableStateOf("") }
    // The device info dialog starts open, so it appears on first entry; after dismissal the saved
    // false keeps it closed across recreation.
    val showDevicesDialog = rememberSaveable { mutableStateOf(true) }
    val showLogoutDialog = rememberSaveable { mutableStateOf(false) }

    AuthLayout(
        {
            Column(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.default_padding)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(dimensionResource(R.dimen.view_vertical_margin_large)))
                UserHeader(userName, avatar)
                InputField(
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
                    state = password,
                    label = stringResource(R.string.generic_label_password),
                    isPassword = true
                )
                // The button is enabled only for a non-empty password and shows loading while
                // state is Idle; any other state clears loading.
                PrimaryButton(
                    text = stringResource(R.string.generic_action_log_in),
                    enabled = password.value.isNotEmpty(),
                    loading = state is AuthState.Idle,
                    onClick = remember(onLogin, userName, password) {
                        // Keyed on onLogin, userName and the password state object, so typing does
                        // not rebuild the handler; it reads password.value only when clicked.
                        LoginClickHandler(onLogin, userName, password)
                    }
                )
                Text(
                    text = stringResource(R.string.view_launch_login_action_forgot),
                    color = MaterialTheme.colors.primary,
                    modifier = Modifier.composed {
                        // Makes the link clickable without press indication, calling
                        // onNavigateToForgotPassword on tap; the inner composer holds the
                        // remembered interaction source.
                        ComposedFactory(onNavigateToForgotPassword)(this, currentComposer, 0)
                    },
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.button.merge(
                        TextStyle(textDecoration = TextDecoration.Underline)
                    )
                )
            }
        },
        {
            // The third argument opens the logout dialog; remembering it by the state object keeps
            // one SetTrueAction across recompositions.
            FooterActions(
                stringResource(R.string.view_launch_forgot_action_back),
                stringResource(R.string.generic_action_log_out),
                remember(showLogoutDialog) { SetTrueAction(showLogoutDialog) }
            )
        }
    )

    if (showDevicesDialog.value) {
        DeviceInfoDialog(
            multipleDevicesEnabled,
            onHelpCenterClicked,
            { showDevicesDialog.value = false }
        )
    }

    if (showLogoutDialog.value) {
        val context = LocalContext.current
        // Gets the current pending count and a dismiss callback that clears the flag and hides the
        // dialog.
        LogoutDialog(
            context,
            pendingCount.value,
            { showLogoutDialog.value = false }
        )
    }
}

/**
 * Reads the account name, the user row, the avatar bitmap and the endpoint flag in the composition
 * body, so each recomposition repeats these reads.
 */
@Composable
fun LockedScreen(
    viewModel: LockedViewModel,
    onNavigateToForgotPassword: () -> Unit,
    onHelpCenterClicked: () -> Unit
) {
    val context = LocalContext.current
    // Empty name when ThemeManager.INSTANCE.account is null.
    val userName = ThemeManager.INSTANCE.account?.name ?: ""
    // The first stored user's secondaryLink names the avatar file; no user or no link falls back
    // to the placeholder drawable.
    val avatarFile = UserTable(context).getUser()?.secondaryLink
    val avatar = if (avatarFile != null) {
        ImageLoader(context).loadBitmap(avatarFile.fileName, R.drawable.avatar_placeholder)
    } else {
        ResourcesCompat.getDrawable(context, R.drawable.avatar_placeholder).toBitmap()
    }
    // Runs once for this viewModel, not on every composition.
    LaunchedEffect(viewModel) {
        viewModel.refresh(context)
    }
    val state = viewModel.state.collectState().value
    // Int.MIN_VALUE is the value until the LiveData first emits, so the logout dialog gets it if
    // opened before a count arrives.
    val pendingCount = viewModel.pendingCount.observeAsState(Int.MIN_VALUE)
    val multipleDevicesEnabled = StorageHolder.requireEndpoint(LocalContext.current).isMultipleDevicesEnabled()

    // The login callback passes the name and password straight to viewModel.login.
    LockedContent(
        state,
        userName,
        avatar,
        pendingCount,
        multipleDevicesEnabled,
        { user, password -> viewModel.login(user, password) },
        onNavigateToForgotPassword,
        onHelpCenterClicked
    )
}
