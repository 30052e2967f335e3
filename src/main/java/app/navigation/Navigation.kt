package app.navigation

import android.content.Context
import android.content.Intent
import app.auth.nav.findActivity

/** The setup screen: it runs the first sync and then opens the main screen. */
const val SETUP_ACTIVITY = "com.ixtadex.inspect4all.launcher.activity.SetupActivity"

/**
 * Leaves the login flow for the app through the setup screen (looked up by name, as the setup
 * screen itself looks up the screens it opens). The login screens are closed. A link's extras
 * (draft_open, case_open, draft_request) that opened the login screen go on to the setup screen.
 */
fun startMainActivity(context: Context) {
    context.startActivity(
        Intent().setClassName(context, SETUP_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtras(context.findActivity()?.intent ?: Intent())
    )
}
