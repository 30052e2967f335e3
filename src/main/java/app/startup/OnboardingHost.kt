package app.startup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.auth.nav.AuthNavHost
import com.ixtadex.inspect4all.OnboardingViewModel
import com.ixtadex.inspect4all.launcher.auth.AuthFlowViewModel
import theme.AppTheme

/** The onboarding activity's content: the auth screens in the app theme, starting at [initial]. */
@Composable
fun OnboardingScreen(initial: String) {
    AppTheme {
        AuthNavHost(authFlowViewModel = viewModel<AuthFlowViewModel>(), startDestination = initial)
    }
}

/**
 * Logs in with a deep link's login token when no user is stored yet; the auth flow then walks the
 * server's actions and stores the account.
 */
suspend fun restoreAccount(model: OnboardingViewModel, loginToken: String) {
    model.authRepository.loginWithToken(loginToken)
}
