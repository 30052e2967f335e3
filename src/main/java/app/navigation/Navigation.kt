package app.navigation

import android.content.Context
import android.content.Intent
import com.ixtadex.inspect4all.launcher.activity.SetupActivity

/**
 * Leaves the login flow for the app: the setup screen runs the first sync and then opens the main
 * screen. The login screens are closed.
 */
fun startMainActivity(context: Context) {
    context.startActivity(
        Intent(context, SetupActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
}
