package app.endpoint

import android.content.Context
import app.storage.StorageHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchLatestEndpointSynchronous(boolean: Ref.ObjectRef<Boolean?>, helper: EndpointSyncer, context: Context) {
    // Sets the element to StorageHolder.hasPersistedData even when the sync throws. The sync's own return
    // value is discarded.
    boolean.element = withContext(Dispatchers.IO) {
        try {
            helper.syncEndpoints(context)
        } catch (e: Exception) {
            // A failed sync still reports the stored state below.
        }
        StorageHolder.hasPersistedData(context)
    }
}
