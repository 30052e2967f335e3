package startup

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.endpoint.EndpointSyncer

/** Base of the deep link entry: the link is handled as soon as the activity is created. */
abstract class BaseLauncherActivity : AppCompatActivity() {

    /** Set by the activity component (injectDeepLinkActivity). */
    @JvmField
    var endpointSyncer: EndpointSyncer? = null

    abstract fun handleDeepLink()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleDeepLink()
    }
}
