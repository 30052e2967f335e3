/*
 * Registers the authentication flow's destinations on a navigation graph builder, tying each route
 * string to its screen content and to its enter, exit and pop animations. Before any destination
 * is added, it subscribes an observer to the view model's result stream, bound to the given
 * lifecycle owner. Screens move between destinations by calling actions.navigate with these same
 * route strings, so a renamed route has to change in both places. The host transitions do nothing,
 * so all motion comes from the per-destination lambdas.
 */
package app.auth.nav

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.compose.animation.AnimatedContentTransitionScope as AnimatedContentScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable as plainComposable
import com.google.accompanist.navigation.animation.composable
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.launcher.auth.AuthFlowViewModel
import com.ixtadex.inspect4all.ui.feature.login.LoginViewModel
import com.ixtadex.inspect4all.ui.feature.onboarding.OnboardingViewModel
import com.ixtadex.inspect4all.ui.feature.switchaccount.SwitchAccountViewModel
import ui.dialogs.UnsupportedActionDialog as UnsupportedRouteContent
import app.login.LoginRoute as LoginScreen
import app.thread.ConnectivityState as ConnectivityMonitor
import app.onboarding.OnboardingScreen
import app.navigation.startMainActivity
import feature.switchaccount.SwitchAccountRoute as SwitchAccountScreen
import transitions.plainEnter
import transitions.screenEnter
import transitions.screenExit
import transitions.screenPopEnter
import transitions.screenPopExit

// Transitions of the AnimatedNavHost that hosts this graph.
@OptIn(ExperimentalAnimationApi::class)
val authHostEnterTransition: AnimatedContentScope<NavBackStackEntry>.() -> EnterTransition =
    { EnterTransition.None }

/**
 * Paired with authHostEnterTransition so the host adds no animation of its own when destinations
 * swap.
 */
@OptIn(ExperimentalAnimationApi::class)
val authHostExitTransition: AnimatedContentScope<NavBackStackEntry>.() -> ExitTransition =
    { ExitTransition.None }

/**
 * The enabled flag is only forwarded to the signup screen, bundle is only read for the
 * switch-account token, and navController is only used by the last three plain destinations.
 */
@OptIn(ExperimentalAnimationApi::class)
fun NavGraphBuilder.authNavGraph(
    viewModel: AuthFlowViewModel,
    lifecycleOwner: LifecycleOwner,
    context: Context,
    actions: MainActions,
    enabled: Boolean,
    bundle: Bundle?,
    navController: NavHostController
) {
    // The observer gets the view model, the navigation actions and the context, so every emitted
    // result can navigate or use the context; the subscription is bound to lifecycleOwner.
    viewModel.result.observe(lifecycleOwner, AuthResultObserver(viewModel, actions, context))

    // The loading and setup routes show the same LoadingContent; only loading animates, since
    // setup is added without custom transitions.
    composable(
        "loading",
        enterTransition = { screenEnter() },
        exitTransition = { screenExit() }
    ) {
        LoadingContent()
    }
    // A login link of the stored user opens the setup screen over this one: a spinner meanwhile.
    plainComposable("setup") {
        LoadingContent()
    }
    composable(
        "onboarding",
        enterTransition = { screenEnter() },
        exitTransition = { screenExit() },
        popEnterTransition = { screenPopEnter() }
    ) {
        // hiltViewModel here is scoped to this destination's back stack entry, so the instance
        // lives as long as the onboarding entry stays on the stack.
        val onboardingViewModel: OnboardingViewModel = hiltViewModel()
        OnboardingScreen(
            onboardingViewModel,
            { actions.navigate("login") },
            { actions.navigate("introPacks") },
            { actions.navigate("register") }
        )
    }
    // Coming from onboarding plays screenEnter, and coming from Main plays screenPopEnter. A null
    // route also counts as not equal, so it plays screenEnter. Leaving for forgotPassword fades
    // login out over 450 ms while that screen slides in. Returning from it uses plainEnter, so
    // login does not slide against the outgoing screen.
    composable(
        "login",
        enterTransition = {
            // Arriving from the Main or Details route plays the pop animation
            if (!initialState.destination.route.equals(AuthRoutes.Main.route) &&
                !initialState.destination.route.equals(AuthRoutes.Details.route)
            ) screenEnter() else screenPopEnter()
        },
        exitTransition = {
            if (targetState.destination.route == "forgotPassword") fadeOut(tween(450)) else screenExit()
        },
        popEnterTransition = {
            if (initialState.destination.route == "forgotPassword") plainEnter() else screenPopEnter()
        },
        popExitTransition = { screenPopExit() }
    ) {
        val loginViewModel: LoginViewModel = hiltViewModel()
        // Unlike onboarding, the login screen also receives actions.loginState alongside its view
        // model.
        LoginScreen(
            loginViewModel,
            actions.loginState,
            { actions.navigate("forgotPassword") },
            { actions.navigate("introPacks") },
            { actions.navigate("register") }
        )
    }
    composable(
        "register",
        enterTransition = { screenEnter() },
        exitTransition = { screenExit() },
        popExitTransition = { screenPopExit() }
    ) {
        SignupRoute(enabled, context)
    }
    composable(
        "introPacks",
        enterTransition = { screenEnter() },
        exitTransition = { screenExit() },
        popEnterTransition = { screenPopEnter() },
        popExitTransition = { screenPopExit() }
    ) {
        IntroPacksRoute(actions)
    }
    composable(
        "locked",
        enterTransition = { screenEnter() },
        exitTransition = { screenExit() },
        popEnterTransition = { screenPopEnter() }
    ) {
        LockedScreenRoute(actions, context)
    }
    composable(
        "switchAccount",
        enterTransition = { screenEnter() },
        exitTransition = { screenExit() }
    ) {
        val switchAccountViewModel: SwitchAccountViewModel = hiltViewModel()
        // The token is an empty string when the bundle is null or has no login_token key.
        SwitchAccountScreen(
            switchAccountViewModel,
            bundle?.getString("login_token") ?: "",
            {
                // Main is started only while connected. Offline, a short toast is shown and the
                // user stays on this screen.
                if (ConnectivityMonitor.get(context).isConnected()) {
                    startMainActivity(context)
                } else {
                    Toast.makeText(context, R.string.error_no_connection, Toast.LENGTH_SHORT).show()
                }
            },
            { actions.navigate("loading") }
        )
    }
    // Pushing and popping animate the same way: content enters from one full width to the right
    // and leaves one width to the left. For example, on a 1080 px wide screen it slides in from
    // x=1080 to 0 over 450 ms.
    composable(
        "forgotPassword",
        enterTransition = { slideInHorizontally(tween(450)) { fullWidth -> fullWidth } },
        exitTransition = { slideOutHorizontally(tween(450)) { fullWidth -> -fullWidth } },
        popEnterTransition = { slideInHorizontally(tween(450)) { fullWidth -> fullWidth } },
        popExitTransition = { slideOutHorizontally(tween(450)) { fullWidth -> -fullWidth } }
    ) {
        ForgotPasswordRoute()
    }
    // Going from Main to login plays a pop exit, which matches login's pop-enter when it arrives
    // from Main.
    composable(
        AuthRoutes.Main.route,
        enterTransition = { screenEnter() },
        exitTransition = {
            if (targetState.destination.route.equals("login")) screenPopExit() else screenExit()
        },
        popEnterTransition = { screenPopEnter() },
        popExitTransition = { screenPopExit() }
    ) {
        MainContent()
    }
    composable(
        AuthRoutes.Details.route,
        enterTransition = { screenEnter() },
        exitTransition = { screenExit() },
        popEnterTransition = { screenPopEnter() },
        popExitTransition = { screenPopExit() }
    ) { entry ->
        DetailsContent(entry.arguments)
    }
    composable(
        AuthRoutes.Lost.route,
        enterTransition = { screenEnter() },
        exitTransition = { screenExit() },
        popExitTransition = { screenPopExit() }
    ) { entry ->
        LostContent(entry.arguments)
    }
    // These plain destinations have no custom transitions and work directly on navController
    // instead of the actions.
    plainComposable(AuthRoutes.Content.route) {
        AuthFlowContent(navController, viewModel)
    }
    plainComposable("webFallback") {
        RouteDetailsContent(navController)
    }
    plainComposable("unknown") {
        // Dismissing the dialog pops this route off the back stack, returning to the previous
        // destination.
        UnsupportedRouteContent { navController.popBackStack() }
    }
}
