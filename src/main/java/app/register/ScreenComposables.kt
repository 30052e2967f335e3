/*
 * Composable lambdas stored as top-level values: several draw a drawable through HostIcon, two
 * show an asterisk in the theme's requiredMarkColor, and one renders RegisterForm for preview.
 */
package app.register

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ixtadex.inspect4all.deopnameapp.R
import app.register.FormState as RegisterForm
import host.HostIcon
import theme.LocalAppColors as LocalTheme

internal val userIconLambda: @Composable () -> Unit = { HostIcon.draw(R.drawable.ic_user) }

internal val buildingIconLambda: @Composable () -> Unit = { HostIcon.draw(R.drawable.ic_building) }

internal val phoneIconLambda: @Composable () -> Unit = { HostIcon.draw(R.drawable.ic_phone) }

/**
 * LocalTheme.current is read during composition, so the colour comes from whichever theme provider
 * encloses the call site.
 */
internal val requiredMarkLambda: @Composable () -> Unit = { Text(text = "*", color = LocalTheme.current.requiredMarkColor) }

internal val messageIconLambda: @Composable () -> Unit = { HostIcon.draw(R.drawable.ic_message) }

internal val supportingTextLambda: @Composable () -> Unit = { Text(text = "*", color = LocalTheme.current.requiredMarkColor) }

internal val lockIconLambda: @Composable () -> Unit = { HostIcon.draw(R.drawable.ic_lock) }

/**
 * Shows the form idle with an empty string and callbacks that ignore all input, so submitting has
 * no effect.
 */
internal val previewContentLambda: @Composable () -> Unit =
    {
        RegisterForm(SubmitState.Idle, IgnoreStringLambda.instance, "", NoOpSixArgLambda.instance)
    }
