/*
 * Hosts the animated auth navigation graph in a scaffold whose floating back button shows only
 * while the stack is above its start. A destination listener keeps three remembered values in
 * sync, and the button reads them on recomposition: whether back is possible, whether forgot
 * password is current, and the button's horizontal bias. The launch extras and the shared actions
 * go into the graph builder, along with the view model, lifecycle owner and context.
 */
package app.auth.nav

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.ixtadex.inspect4all.launcher.auth.AuthFlowViewModel
import theme.Dimens

@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun AuthNavHost(
    navController: NavHostController = rememberAnimatedNavController(),
    authFlowViewModel: AuthFlowViewModel,
    startDestination: String,
) {
    // Remembered per controller, so the graph builder and the back button share one actions object
    // that is rebuilt only when the controller changes.
    val actions = remember(navController) { MainActions(navController) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    // True while the back stack holds entries above the start destination.
    val canNavigateBack = remember { mutableStateOf(navController.currentBackStack.value.size > 2) }
    val isForgotPassword = remember {
        mutableStateOf(navController.currentDestination?.route == "forgotPassword")
    }
    // Horizontal bias of the back button: right on the forgot password screen, left elsewhere.
    val backButtonBias = remember { mutableStateOf(-1f) }

    // Walks from the composition context to its activity; with no activity, intent or extras,
    // forceRegister falls back to false.
    val extras = LocalContext.current.findActivity()?.intent?.extras
    val forceRegister = extras?.getBoolean("force_register") ?: false

    DisposableEffect(navController) {
        val listener = NavController.OnDestinationChangedListener { controller, _, _ ->
            canNavigateBack.value = controller.currentBackStack.value.size > 2
            // Icon and bias change only while back is possible, so on returning to the start the
            // hiding button keeps its last icon and side through the exit animation.
            if (canNavigateBack.value) {
                isForgotPassword.value = controller.currentDestination?.route == "forgotPassword"
                backButtonBias.value = if (isForgotPassword.value) 1f else -1f
            }
        }
        navController.addOnDestinationChangedListener(listener)
        // Removing the listener on dispose, or when the controller key changes, stops an old
        // listener from writing into state of a composition that has left.
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }

    val backgroundColor = MaterialTheme.colorScheme.primary

    Scaffold(
        floatingActionButton = {
            Box(
                modifier = Modifier.fillMaxWidth().padding(Dimens.fabPadding),
                contentAlignment = BiasAlignment(backButtonBias.value, -1f),
            ) {
                AnimatedVisibility(
                    visible = canNavigateBack.value,
                    enter = fadeIn() + scaleIn(),
                    exit = fadeOut() + scaleOut(animationSpec = spring(stiffness = 400f)),
                ) {
                    ForgotPasswordAnimatedContent(actions, isForgotPassword)
                }
            }
        },
        backgroundColor = backgroundColor,
    ) { paddingValues ->
        AnimatedNavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.padding(paddingValues),
            enterTransition = DefaultEnterTransition,
            exitTransition = DefaultExitTransition,
            builder = AuthNavGraphBuilder(
                authFlowViewModel,
                lifecycleOwner,
                context,
                actions,
                forceRegister,
                extras,
                navController,
            ),
        )
    }
}

/**
 * Unwraps ContextWrapper layers recursively until an Activity is found, and returns null when the
 * chain ends at a context that is neither.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
