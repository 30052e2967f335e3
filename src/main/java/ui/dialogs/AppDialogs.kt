/*
 * Builds the app's modal alert dialogs in Jetpack Compose. DialogLayout hosts a Dialog whose
 * Surface stacks optional title and text slots above a button slot. AlertDialog fills those slots
 * with a themed header, a body message and a footer of one or two buttons. The remaining functions
 * are presets that pick strings from AppStrings and wire their buttons to callbacks; LogOutDialog
 * and ContinueRevokeDialog also call AppDataManager.logout. A dialog stays visible while the
 * caller keeps composing it, and every way of closing an AlertDialog calls the caller's
 * onDismissRequest.
 */
package ui.dialogs

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import appdata.AppDataManager
import app.appdata.AppStrings
import com.ixtadex.inspect4all.deopnameapp.R
import androidx.compose.material.Button as GenericPrimaryButton
import theme.Dimens
import theme.LocalAppColors
import theme.LocalAppShapes
import theme.LocalAppTypography

/**
 * Standard alert with up to two buttons. Empty strings act as switches: an empty title drops the
 * header row and an empty dismissText drops the secondary button, so with the defaults only the
 * confirm button appears. confirmText defaults to the localized OK string, resolved when the
 * function is composed.
 */
@Composable
fun AlertDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    confirmText: String = AppStrings.stringResource(R.string.generic_response_ok),
    dismissText: String = "",
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {},
    title: String = "",
    text: String,
    highlightConfirm: Boolean = false
) {
    // The Dialog's own dismissal (back press or tapping outside, under default DialogProperties)
    // reaches onDismissRequest only, without onConfirm or onDismiss.
    DialogLayout(
        onDismissRequest = { onDismissRequest() },
        modifier = modifier,
        title = {
            // The header row is only shown when a title is given
            if (title.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .background(color = LocalAppColors.current.headerBackground, shape = RectangleShape)
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = Dimens.dialogPaddingVertical),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The close icon calls only onDismissRequest, so neither button action runs
                    // when the dialog is closed this way.
                    IconButton(onClick = { onDismissRequest() }) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                    Spacer(modifier = Modifier.width(Dimens.dialogSpacing))
                    // Drawn in the surface color over the headerBackground fill of this row.
                    Text(
                        text = title,
                        color = LocalAppColors.current.surface,
                        style = LocalAppTypography.current.title
                    )
                }
            }
        },
        text = {
            Text(
                text = text,
                modifier = Modifier.padding(
                    horizontal = Dimens.dialogTextPadding,
                    vertical = Dimens.dialogTextPadding
                ),
                style = LocalAppTypography.current.body
            )
        },
        buttons = {
            Row(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = LocalAppColors.current.border,
                        shape = RoundedCornerShape(0.dp, 0.dp, 8.dp, 8.dp)
                    )
                    .fillMaxWidth()
                    .background(color = LocalAppColors.current.footerBackground)
                    .padding(horizontal = Dimens.dialogPaddingHorizontal, vertical = Dimens.dialogPaddingVertical)
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each button closes the dialog before running its own action
                if (dismissText.isNotEmpty()) {
                    // Secondary button, flat in both resting and pressed states and colored
                    // secondaryButton. It is emitted first in an end-aligned row, so it sits left
                    // of the confirm button.
                    GenericPrimaryButton(
                        onClick = {
                            onDismissRequest()
                            onDismiss()
                        },
                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = LocalAppColors.current.secondaryButton
                        )
                    ) {
                        Text(text = dismissText)
                    }
                    // This gap exists only together with the secondary button, so a lone confirm
                    // button sits flush at the end of the footer.
                    Spacer(modifier = Modifier.width(Dimens.dialogSpacing))
                }
                // The confirm button is always present. Its color is primaryButtonHighlighted when
                // highlightConfirm is true and primaryButton otherwise.
                GenericPrimaryButton(
                    onClick = {
                        onDismissRequest()
                        onConfirm()
                    },
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (highlightConfirm) LocalAppColors.current.primaryButtonHighlighted
                            else LocalAppColors.current.primaryButton
                    )
                ) {
                    Text(text = confirmText)
                }
            }
        }
    )
}

/**
 * Asks the user to confirm logging out and warns when items are still unsynced. The header always
 * shows the log-out action, while the body and button labels depend on unsyncedItems. The
 * secondary button and any other dismissal only call onDismiss. The primary button calls
 * onDismiss, then logs out, then calls onLogOut.
 */
@Composable
fun LogOutDialog(
    context: Context,
    unsyncedItems: Int,
    onDismiss: () -> Unit,
    onLogOut: () -> Unit = {},
    clearRevokeAuth: Boolean = true
) {
    // A negative count composes no dialog at all, so none of the callbacks can fire.
    if (unsyncedItems < 0) return
    val title: String
    val primary: String
    val secondary: String
    // With no pending items, the dialog is a plain are-you-sure prompt with Yes and No.
    if(unsyncedItems == 0){
        title = AppStrings.stringResource(R.string.generic_confirm_sure)
        primary = AppStrings.stringResource(R.string.generic_response_yes)
        secondary = AppStrings.stringResource(R.string.generic_response_no)
    }else{
        // For example, with 3 unsynced items the multiple warning is used and each "@x" in it
        // becomes "3". Exactly 1 item uses the single warning with no substitution.
        title = if(unsyncedItems == 1){
            AppStrings.stringResource(R.string.warning_draft_sync_single)
        }
        else {
            AppStrings.stringResource(R.string.warning_draft_sync_multiple)
                .replace("@x", unsyncedItems.toString())
        }
        primary = AppStrings.stringResource(R.string.generic_action_log_out)
        secondary = AppStrings.stringResource(R.string.generic_response_cancel)
    }
    // tertiary is passed as the header title, while title is passed as the body text below it.
    val tertiary = AppStrings.stringResource(R.string.generic_action_log_out)
    // The third logout argument is true only when unsynced items exist: 0 gives false and 2 gives
    // true. clearRevokeAuth is passed through unchanged.
    val onPrimaryClicked: () -> Unit = {
        AppDataManager.logout(context, clearRevokeAuth, unsyncedItems > 0)
        onLogOut()
    }
    // onDismiss is passed as onDismissRequest. AlertDialog therefore calls it before
    // onPrimaryClicked on confirm, and on its own on cancel.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmText = primary,
        dismissText = secondary,
        onConfirm = onPrimaryClicked,
        title = tertiary,
        text = title
    )
}

/**
 * Shared dialog frame. The slots are composed top to bottom in a Column, a null title or text is
 * skipped, and buttons is required. Shape and colors default to the theme's composition locals.
 * contentColor is derived from backgroundColor, so overriding only backgroundColor also changes
 * the default content color.
 */
@Composable
fun DialogLayout(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
    buttons: @Composable () -> Unit,
    shape: Shape = LocalAppShapes.current.dialog,
    backgroundColor: Color = LocalAppColors.current.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    properties: DialogProperties = DialogProperties()
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // The caller's modifier is applied here, so the size and padding of the whole dialog body
        // come from it.
        Surface(
            modifier = modifier,
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor
        ) {
            Column {
                title?.invoke()
                text?.invoke()
                buttons()
            }
        }
    }
}

/**
 * Offers a choice between continuing and logging out. With no title there is no header or close
 * icon. Continue calls onDismiss then onContinue. The log-out button calls onDismiss, then logs
 * out with clearRevokeAuth true and the unsynced flag false.
 */
@Composable
fun ContinueRevokeDialog(
    context: Context,
    onDismiss: () -> Unit,
    onContinue: () -> Unit
) {
    val title = AppStrings.stringResource(R.string.view_launch_revoke_on_continue)
    val primary = AppStrings.stringResource(R.string.generic_response_continue)
    val secondary = AppStrings.stringResource(R.string.generic_action_log_out)
    // Unlike in LogOutDialog, no callback runs after logout here.
    val onSecondaryClicked: () -> Unit = {
        AppDataManager.logout(context, true, false)
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmText = primary,
        dismissText = secondary,
        onConfirm = onContinue,
        onDismiss = onSecondaryClicked,
        text = title
    )
}

/**
 * Shows one of two locked messages, chosen by withMultiple. OK only closes the dialog through
 * onDismiss, since onConfirm keeps its empty default. The help-center button calls onDismiss and
 * then onHelpCenterClicked.
 */
@Composable
fun LockedDialog(
    withMultiple: Boolean,
    onHelpCenterClicked: () -> Unit,
    onDismiss: () -> Unit
) {
    val title = AppStrings.stringResource(
        id = if(withMultiple) R.string.view_launch_locked_with_multiple
            else R.string.view_launch_locked_without_multiple
    )
    val secondary = AppStrings.stringResource(R.string.generic_response_ok)
    val tertiary = AppStrings.stringResource(R.string.generic_label_helpcenter)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmText = secondary,
        dismissText = tertiary,
        onDismiss = onHelpCenterClicked,
        text = title
    )
}

/**
 * Single-button notice with no title and an empty dismissText, so only a Close button appears.
 * That button just calls onDismissRequest.
 */
@Composable
fun UnsupportedActionDialog(
    onDismissRequest: () -> Unit = {}
) {
    AlertDialog(
        text = AppStrings.stringResource(id = R.string.view_auth_action_unsupported),
        confirmText = AppStrings.stringResource(id = R.string.generic_action_close),
        onDismissRequest = onDismissRequest
    )
}

/**
 * Same layout and behaviour as UnsupportedActionDialog; only the message resource differs.
 */
@Composable
fun WebFallbackDialog(
    onDismissRequest: () -> Unit = {}
) {
    AlertDialog(
        text = AppStrings.stringResource(id = R.string.view_auth_action_web_fallback),
        confirmText = AppStrings.stringResource(id = R.string.generic_action_close),
        onDismissRequest = onDismissRequest
    )
}
