/*
 * Starts a content redirect task for the revoked session alias. The alias name is read from the
 * enum and turned back into its constant for the task. It is also passed as text, with the
 * context, to the callback.
 */
package app.auth.nav

import android.content.Context
import com.ixtadex.inspect4all.common.api.v1.model.request.ContentRedirectRequest
import app.task2.ContentRedirectTask
import app.auth.nav.ContentRedirectCallback as ContentRedirectHandler

internal class RevokedSessionRedirectAction(val context: Context) : () -> Unit {
    override fun invoke() {
        val aliasName = ContentRedirectRequest.ContentRedirectAlias.RevokedSession.name
        ContentRedirectTask(
            context,
            ContentRedirectRequest.ContentRedirectAlias.valueOf(aliasName),
            ContentRedirectHandler(aliasName, context),
        ).execute()
    }
}
