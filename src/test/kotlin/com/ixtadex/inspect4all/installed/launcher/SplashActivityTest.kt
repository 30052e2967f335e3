/*
 * Checks how SplashActivity's endpoint sync behaves against a server that is not listening yet.
 * Before any test runs, the class setup reserves a free local port and points ServerSetting's
 * system property at it. The test then starts a StandInServer on that same port, so a tap on retry
 * reaches it. The property is cleared once the class is done.
 */
package com.ixtadex.inspect4all.installed.launcher

import android.os.Looper
import android.view.View
import app.network.ServerSetting
import com.ixtadex.inspect4all.OnboardingActivity
import java.net.ServerSocket
import java.nio.file.Paths
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import testing.AppTest

/** The launcher's endpoint sync while the server is down: the retry button shows, and works once it is up. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : AppTest() {
    companion object {
        private var port = 0

        @JvmStatic
        @BeforeClass
        fun pointAtAnIdlePort() {
            // Binding port 0 lets the OS choose a free port; use closes the socket at once, which
            // leaves the port known but idle.
            port = ServerSocket(0).use { it.localPort }
            System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:$port")
        }

        @JvmStatic
        @AfterClass
        fun clear() {
            // Clearing the property keeps the idle address out of the classes that run later.
            System.clearProperty(ServerSetting.PROPERTY)
        }
    }

    @Test
    fun withTheServerDownRetryShowsAndWorksOnceItIsUp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().windowFocusChanged(true).get()
        shadowOf(Looper.getMainLooper()).idle()
        // A visible retry button with nothing started shows that the first sync failed and the
        // splash is waiting.
        assertEquals(View.VISIBLE, splash.endpointSyncRetryButton.visibility)
        assertNull(shadowOf(splash).nextStartedActivity)

        // The server starts only now, on the reserved port, serving the files under stubs/data.
        val server = StandInServer.start(Paths.get("stubs", "data"), "127.0.0.1", port)
        try {
            splash.endpointSyncRetryButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(OnboardingActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            server.stop()
        }
    }
}
