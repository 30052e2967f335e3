/*
 * Deletes the given access token on the server, passing the force flag, through an ApiV3
 * repository fetched from a Hilt entry point.
 */
package app.task2

import dagger.hilt.EntryPoints
import android.content.Context
import app.api.ApiV3
import app.task.BaseTask
import injection.Callbacks

class TokenRefreshTask(
    context: Context,
    private val accessToken: String,
    private val force: Boolean,
) : BaseTask<Void>() {
    private val repository: ApiV3

    init {
        val entryPoint = EntryPoints.get(
            context.applicationContext,
            Callbacks.ContentProvider2::class.java
        )
        repository = entryPoint.getContent()
    }

    /**
     * There is no callback, so the result of deleteToken is not passed on.
     */
    override suspend fun performTask() {
        repository.api.deleteToken(accessToken, force)
    }
}
