package app.auth.nav

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.task2.ContentRedirectTask

/**
 * Opens the page the server redirects the content alias to (end user agreement, privacy policy,
 * revoked session help) in the browser. Without an address nothing opens.
 */
internal class ContentRedirectCallback(val alias: String, val context: Context) : ContentRedirectTask.Callback {
    override fun onResult(result: String?) {
        if (result != null) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
