/*
 * Checks that endpoint and file rows written through the Room database reach a LiveData observer
 * as one EndpointConfig that joins the endpoint with its two logo files. The writes run on a
 * single worker thread and are awaited with get(), so every row exists before the observer is
 * attached. The observer is then polled while the main looper is idled, because LiveData delivers
 * its values on the main thread.
 */
package com.ixtadex.inspect4all.common.database

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.model2.EndpointConfig
import app.model2.EndpointEntity
import app.model2.FileEntity
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The test runs on a plain Application rather than the app's own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest : AppTest() {
    @Test
    fun storedEndpointReachesTheObserver() {
        val db = AppDatabase.getInstance(ApplicationProvider.getApplicationContext())
        // Room refuses the main thread, as the app's syncer writes from a worker.
        Executors.newSingleThreadExecutor().submit {
            // The file's name is its id plus its extension, so this row reads back as "logo.png".
            db.endpointDao().insert(FileEntity("logo", ".png", true))
            db.endpointDao().insert(FileEntity("logo-white", "", false))
            // The endpoint points at its logo files by their ids.
            db.userDao().saveEntry(EndpointEntity("acme", 4, true, "incontrol", null, false, true, null, "logo", "logo-white"))
            // A second save of the same id updates the row instead of failing.
            db.userDao().saveEntry(EndpointEntity("acme", 5, true, "incontrol", null, false, true, null, "logo", "logo-white"))
        }.get()

        var seen: EndpointConfig? = null
        // observeForever needs no lifecycle owner, so the value arrives without an activity.
        db.userDao().observeAll().observeForever { seen = it }
        // Up to 100 rounds of 20 ms, about two seconds, before the assertions run on whatever
        // arrived.
        for (i in 0 until 100) {
            if (seen != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("acme", seen!!.endpoint.id)
        // Version 5 shows that the second save replaced the first row.
        assertEquals(5L, seen!!.endpoint.version)
        assertEquals("logo.png", seen!!.logo.fileName)
        // The white logo row was stored with downloaded false and must come back that way.
        assertTrue(!seen!!.logoWhite.downloaded)
    }
}
