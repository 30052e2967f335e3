package screens

import android.content.Context
import androidx.compose.runtime.Composable
import ui.dialogs.UnsupportedActionDialog
import ui.dialogs.WebFallbackDialog

/** A required step the app has no screen for: the user is told so, and closing goes back. */
@Composable
fun AuthFlowScreen(context: Context, onBack: () -> Unit, onNext: () -> Unit) {
    UnsupportedActionDialog(onDismissRequest = onBack)
}

/** A step to be finished on the website: the user is told so, and closing goes back. */
@Composable
fun RouteDetailsScreen(onBack: () -> Unit) {
    WebFallbackDialog(onDismissRequest = onBack)
}
