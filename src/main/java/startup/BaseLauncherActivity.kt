package startup

import app.endpoint.EndpointSyncer

/**
 * Base of the deep link entry: like the splash screen it syncs the endpoint first (on a fresh
 * install none is stored yet), then the link is handled.
 */
abstract class BaseLauncherActivity : BaseSplashActivity() {

    /** Set by the activity component (injectDeepLinkActivity). */
    @JvmField
    var endpointSyncer: EndpointSyncer? = null

    abstract fun handleDeepLink()

    override fun routeToNextScreen() = handleDeepLink()
}
