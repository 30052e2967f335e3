/*
 * SwitchAccountRoute reads the email, image and unsynced count from the view model and passes
 * them, with the navigation callbacks, to SwitchAccountContent. That composable draws a header, a
 * stay button and a log-out action. The log-out action only raises a flag, and while the flag is
 * set a dialog shows the unsynced count.
 */
package feature.switchaccount

import android.graphics.Bitmap

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope

import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.ui.feature.switchaccount.SwitchAccountViewModel

import app.compose.host.UserHeader as AccountHeader
import app.compose.host.FooterActions as LaunchAction
import app.compose.host.AuthLayout as LaunchLayout
import app.compose.host.PrimaryButton

import ui.dialogs.LogOutDialog as UnsyncedDataDialog

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch

import app.ui.state.collectFlowAsState as collectState

@Composable
fun SwitchAccountContent(
    email: String,
    userImage: Bitmap,
    unsyncedCount: State<Int>,
    onNavigateToSetup: () -> Unit,
    onSwitchAccount: () -> Unit,
) {
    val context = LocalContext.current
    // rememberSaveable keeps the dialog flag through recreation such as rotation, so an open
    // dialog stays open.
    val showAlert = rememberSaveable { mutableStateOf(false) }

    LaunchLayout(
        {
            Column(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.default_padding)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(dimensionResource(R.dimen.view_vertical_margin_large)))
                AccountHeader(email, userImage)
                PrimaryButton(
                    text = stringResource(R.string.view_launch_switch_stay),
                    onClick = remember(onNavigateToSetup) { UnitCallbackWrapper(onNavigateToSetup) },
                )
            }
        },
        {
            LaunchAction(
                stringResource(R.string.view_launch_switch_confirm),
                stringResource(R.string.generic_action_log_out),
                remember(showAlert) { SetTrueAction(showAlert) },
            )
        },
    )

    // The dialog is composed only while showAlert is true, and its dismiss lambda clears the flag,
    // which removes the dialog.
    if (showAlert.value) {
        UnsyncedDataDialog(
            LocalContext.current,
            unsyncedCount.value,
            remember(showAlert) { { showAlert.value = false } },
            remember(onSwitchAccount) { { onSwitchAccount() } },
            false,
        )
    }
}

@Composable
fun SwitchAccountRoute(
    viewModel: SwitchAccountViewModel,
    loginToken: String,
    onNavigateToSetup: () -> Unit,
    onSwitchAccount: () -> Unit,
) {
    SwitchAccountContent(
        email = collectState(viewModel.email).value,
        userImage = collectState(viewModel.userImage).value,
        unsyncedCount = viewModel.unsyncedCount.observeAsState(Int.MIN_VALUE),
        onNavigateToSetup = onNavigateToSetup,
        onSwitchAccount = {
            onSwitchAccount()
            viewModel.viewModelScope.launch(Dispatchers.Main, block = ApplyLoginTokenCoroutine(viewModel, loginToken))
        },
    )
}
