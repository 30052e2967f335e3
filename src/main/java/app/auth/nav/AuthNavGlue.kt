/*
 * Connects the auth flow to Compose navigation. AuthResultObserver receives AuthFlowViewModel's
 * results wrapped in Resource. It turns each one into a route pushed through MainActions, a toast,
 * the main activity, or a call back to the view model for the next step. AuthNavGraphBuilder hands
 * graph construction to authNavGraph with everything it needs. The step composables below each
 * take a view model from Hilt, and the text message step posts Verified into its repository's
 * authState.
 */
package app.auth.nav

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.auth.ActionResult
import app.auth.AuthCompleted
import app.auth.AuthFailed
import app.auth.AuthPending
import app.auth.AuthResult
import app.auth.AuthState
import app.auth.ErrorResult
import app.auth.LoadingResult
import app.auth.PasswordChanged
import app.auth.RequiredActionResult
import app.auth.Resource
import app.auth.WebFallbackResult
import app.compose.host.PrimaryButton
import app.compose.host.showBooleanContent
import app.navigation.startMainActivity
import changepassword.ChangePasswordRoute
import com.ixtadex.inspect4all.common.api.v3.model.auth.response.ActionCode
import com.ixtadex.inspect4all.launcher.auth.AuthFlowViewModel
import com.ixtadex.inspect4all.ui.feature.register.RegisterViewModel
import app.register.RegisterScreen
import com.ixtadex.inspect4all.ui.feature.introductionpacks.IntroductionPacksViewModel
import com.ixtadex.inspect4all.ui.feature.sms.SmsViewModel
import otp.OtpContent
import otp.OtpScreen
import otp.OtpState
import sms.ui.SmsUiState
import ui.forgotpassword.ForgotPasswordUi.ForgotPasswordScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import transitions.screenEnter
import transitions.screenExit

/** Navigation of the auth host. */
class MainActions(val navController: NavHostController) {

    /** Login went through: the setup screen opens. */
    val loginState: () -> Unit = { startMainActivity(navController.context) }

    /**
     * Pushes route on top of the back stack; a route the graph does not declare makes the
     * controller throw IllegalArgumentException.
     */
    fun navigate(route: String) {
        navController.navigate(route)
    }

    /**
     * Pops the top destination; when nothing can be popped, the controller's false result is
     * dropped and nothing happens.
     */
    fun navigateBack() {
        navController.popBackStack()
    }
}

/** The routes of the steps the server can ask for after login. */
sealed class AuthRoutes(val route: String) {
    /**
     * Main leads to changing the password, Details to the text message code, Lost to the one-time
     * code, and Content to a required step with no screen of its own.
     */
    object Main : AuthRoutes("changePassword")
    object Details : AuthRoutes("verifyTextMessageCode")
    object Lost : AuthRoutes("verifyOtpCode")
    object Content : AuthRoutes("requiredAction")
}

/**
 * Follows the auth flow's results: a pending login walks the server's actions, each action opens
 * its screen, the stored account opens the setup, an error is shown, a refused token goes back to
 * login.
 */
class AuthResultObserver(
    val viewModel: AuthFlowViewModel,
    val actions: MainActions,
    val context: Context,
) : Observer<Resource<LoadingResult>> {
    /**
     * An already handled Resource yields null here, so a value that LiveData redelivers to a new
     * observer, as after a configuration change, is not acted on twice.
     */
    override fun onChanged(value: Resource<LoadingResult>) {
        when (val result = value.getContentIfNotHandled() ?: return) {
            is AuthPending, is AuthCompleted, PasswordChanged, AuthResult.Verified -> viewModel.showNextAction()
            is ActionResult -> actions.navigate(
                when (result.action) {
                    // As an expression this when must cover every ActionCode, so a new code needs
                    // a route here.
                    ActionCode.ChangePassword -> AuthRoutes.Main.route
                    ActionCode.VerifyTextMessageCode -> AuthRoutes.Details.route
                    ActionCode.VerifyOtpCode -> AuthRoutes.Lost.route
                }
            )
            RequiredActionResult -> actions.navigate(AuthRoutes.Content.route)
            WebFallbackResult -> actions.navigate("webFallback")
            AuthState.Authorized -> actions.loginState()
            AuthState.Reset -> actions.navigate("login")
            is ErrorResult -> Toast.makeText(context, result.messageId, Toast.LENGTH_LONG).show()
            is AuthFailed -> Toast.makeText(context, com.ixtadex.inspect4all.deopnameapp.R.string.error_unknown, Toast.LENGTH_LONG).show()
            else -> {}
        }
    }
}

/** Builds the auth graph for the host. */
class AuthNavGraphBuilder(
    val viewModel: AuthFlowViewModel,
    val lifecycleOwner: LifecycleOwner,
    val context: Context,
    val actions: MainActions,
    val enabled: Boolean,
    val bundle: Bundle?,
    val navController: NavHostController,
) : (NavGraphBuilder) -> Unit {
    /**
     * Lets this object stand wherever a NavGraphBuilder lambda is expected, carrying the auth
     * graph's dependencies with it.
     */
    override fun invoke(builder: NavGraphBuilder) {
        builder.authNavGraph(viewModel, lifecycleOwner, context, actions, enabled, bundle, navController)
    }
}

/**
 * These lambdas have the AnimatedContentTransitionScope receiver that navigation's enter and exit
 * transition parameters take; they delegate to screenEnter and screenExit.
 */
val DefaultEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = { screenEnter() }
val DefaultExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = { screenExit() }

/** Spinner shown while a login token is restored; after a while it gives way to login. */
@Composable
internal fun LoadingContent() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.onPrimary)
    }
}

/**
 * Register screen; the lambda it gets builds a ContentRedirectSink from an alias and this context.
 */
@Composable
internal fun SignupRoute(requireUser: Boolean, context: Context) {
    RegisterScreen(hiltViewModel<RegisterViewModel>(), requireUser) { alias -> ContentRedirectSink(context, alias) }
}

/**
 * Each step below takes its view model from hiltViewModel, which inside a navigation host scopes
 * it to the current back stack entry.
 */
@Composable
internal fun MainContent() {
    ChangePasswordRoute(hiltViewModel())
}

@Composable
internal fun DetailsContent(arguments: Bundle?) {
    SmsRoute(hiltViewModel())
}

@Composable
internal fun LostContent(arguments: Bundle?) {
    OtpScreen(hiltViewModel())
}

/** Text message code step: a code is sent on entry, and the entered code is checked. */
@Composable
internal fun SmsRoute(viewModel: SmsViewModel) {
    val state = viewModel.state.collectAsState().value
    // Keyed on the view model, the effect runs once when the step enters composition and again
    // only for another view model instance, so recomposition sends no extra code.
    LaunchedEffect(viewModel) {
        viewModel.state.value = SmsUiState.LoadingState
        withContext(Dispatchers.IO) { viewModel.authRepository.sendTextMessageCode() }
        viewModel.state.value = SmsUiState.IdleState
    }
    // Loading shows as Verifying and every other state as Verified; the callback receives the
    // entered code.
    OtpContent(if (state is SmsUiState.LoadingState) OtpState.Verifying else OtpState.Verified) { code ->
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.state.value = SmsUiState.LoadingState
            // Only an accepted code posts a result. postValue is used because this runs off the
            // main thread, and the Resource wrapper lets an observer act on it once.
            if (viewModel.authRepository.verifyTextMessageCode(code)) {
                viewModel.authRepository.authState.postValue(Resource(AuthResult.Verified))
            }
            // The state returns to idle whether or not the code was accepted.
            viewModel.state.value = SmsUiState.IdleState
        }
    }
}

/** Picks one of several introduction packs; the chosen one is kept and register opens. */
@Composable
internal fun IntroPacksRoute(actions: MainActions) {
    val viewModel = hiltViewModel<IntroductionPacksViewModel>()
    // observeAsState gives null until the packs LiveData has a value, and that shows as no
    // buttons.
    val packs = viewModel.repository.packs.observeAsState().value ?: emptyList()
    showBooleanContent {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Each pack gets one button, labelled with its name or with its id when the name is
            // null; the pack is stored before register opens.
            packs.forEach { pack ->
                PrimaryButton(text = pack.name ?: pack.id, onClick = {
                    viewModel.setSelectedPack(pack)
                    actions.navigate("register")
                })
            }
        }
    }
}

@Composable
internal fun ForgotPasswordRoute() {
    ForgotPasswordScreen(hiltViewModel())
}
