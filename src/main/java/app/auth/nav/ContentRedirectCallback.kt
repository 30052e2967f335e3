package app.auth.nav

import android.content.Context
import android.widget.Toast
import app.task2.ContentRedirectTask

/**
 * Shows why the page of the content alias (end user agreement, privacy policy, revoked session
 * help) did not open; the task opens the page itself.
 */
internal class ContentRedirectCallback(val alias: String, val context: Context) : ContentRedirectTask.Callback {
    override fun onResult(result: String?) {
        if (result != null) {
            Toast.makeText(context, result, Toast.LENGTH_LONG).show()
        }
    }
}
