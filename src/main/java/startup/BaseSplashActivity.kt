package startup

import app.endpoint.EndpointSyncer
import app.ui.click.EndpointSyncActivity
import dagger.hilt.EntryPoints
import injection.Callbacks

/**
 * Base of the launcher: the endpoint sync screen. Once the endpoint list is synced (or already
 * stored) the subclass routes to the next screen.
 */
abstract class BaseSplashActivity : EndpointSyncActivity() {

    init {
        // EndpointSyncActivity.onCreate needs the helper: it is set as soon as the context is
        // there, inside super.onCreate, from the application's component.
        addOnContextAvailableListener { context ->
            endpointHelper = EndpointSyncer(
                EntryPoints.get(context.applicationContext, Callbacks.ContentProvider2::class.java).getContent()
            )
        }
    }

    abstract fun routeToNextScreen()

    override fun onSyncSuccess() = routeToNextScreen()
}
