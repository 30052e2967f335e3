/*
 * Shows the locked screen with a Hilt view model tied to the current back stack entry, letting it
 * open forgot password or start the revoked session redirect.
 */
package app.auth.nav

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixtadex.inspect4all.ui.feature.locked.LockedViewModel
import mirotec.LockedScreen

@Composable
internal fun LockedScreenRoute(
    actions: MainActions,
    context: Context,
) {
    val lockedViewModel = hiltViewModel<LockedViewModel>()

    LockedScreen(
        lockedViewModel,
        NavigateToForgotPasswordAction(actions),
        RevokedSessionRedirectAction(context),
    )
}
