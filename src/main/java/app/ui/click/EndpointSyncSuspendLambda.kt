package app.ui.click

import kotlinx.coroutines.CoroutineScope

internal class EndpointSyncSuspendLambda(private val activity: EndpointSyncActivity) {
    /**
     * Invoking this delegates straight to runEndpointSync on the captured activity.
     */
    suspend operator fun invoke(scope: CoroutineScope): Unit = activity.runEndpointSync()
}
