package app.bratatra.download

import app.network.ServerSetting
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.Socket

suspend fun hasInternet(callback: (Boolean) -> Unit) {
    try {
        // use closes the socket either way; a connect slower than 1500 ms throws an IOException,
        // giving false.
        Socket().use { socket ->
            socket.connect(
                ServerSetting.probeAddress("8.8.8.8", 53),
                1500
            )
        }
        withContext(Dispatchers.Main) { callback(true) }
    } catch (e: IOException) {
        withContext(Dispatchers.Main) { callback(false) }
    }
}

class HasInternetContinuation(
    private val callback: (Boolean) -> Unit,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = hasInternet(callback)
}
