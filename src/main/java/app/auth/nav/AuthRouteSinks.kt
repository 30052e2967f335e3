/*
 * Runs a content redirect task for an alias name, which valueOf converts to the request enum and
 * throws IllegalArgumentException if unmatched.
 */
package app.auth.nav

import android.content.Context
import com.ixtadex.inspect4all.common.api.v1.model.request.ContentRedirectRequest
import app.task2.ContentRedirectTask

internal object ContentRedirectSink {
    operator fun invoke(context: Context, alias: String) {
        ContentRedirectTask(
            context,
            ContentRedirectRequest.ContentRedirectAlias.valueOf(alias),
            ContentRedirectCallback(alias, context)
        ).execute()
    }
}
