/*
 * Checks that HasInternetContinuation reports true while the server named by
 * ServerSetting.PROPERTY accepts connections, and false once that server has stopped. A local
 * StandInServer is started and its port is written into the system property. The continuation then
 * runs on an IO coroutine while the test thread keeps running the Robolectric main looper, until
 * the callback delivers an answer or five seconds pass.
 */
package app.api

import android.os.Looper
import app.bratatra.download.HasInternetContinuation
import app.network.ServerSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandInServer

/**
 * The internet check the case screen runs before fetching a snippet connects to the server the
 * inspect.server setting names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HasInternetTest {
    @After
    fun clear() {
        // Clears the property so that a later test in the same JVM does not reach the port of a
        // server that has already stopped.
        System.clearProperty(ServerSetting.PROPERTY)
    }

    /**
     * Returns null if no answer arrived within five seconds, and null fails both assertEquals
     * calls because they expect true or false.
     */
    private fun check(): Boolean? {
        var online: Boolean? = null
        val check = HasInternetContinuation({ online = it })
        CoroutineScope(Dispatchers.IO).launch { check(this) }
        val until = System.currentTimeMillis() + 5000
        while (online == null && System.currentTimeMillis() < until) {
            // Running the main looper on every poll lets anything posted to the main thread during
            // the check execute, so its result can come back.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return online
    }

    @Test
    fun onlineWhileTheServerAnswersOfflineAfterItStops() {
        val server = StandInServer.start()
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + server.port())
        assertEquals(true, check())
        // After this, the property still names the same port, but nothing is listening there.
        server.stop()
        assertEquals(false, check())
    }
}
