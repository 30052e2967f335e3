/*
 * Checks how StorageHolder reads the endpoint from files/persistent/endpoint.json. It returns null
 * while the file is absent, and the parsed fields and feature checks once the file is written.
 * hasPersistedData also changes: once ThemeManager holds an EndpointConfig naming logo files, it
 * becomes true only after those files are saved through PersistentStorage.
 */
package app.storage

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.account.ThemeManager
import app.model2.EndpointConfig
import app.model2.EndpointEntity
import app.model2.FileEntity
import app.storage2.PersistentStorage
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest

/** The endpoint the login screens, the API clients and the splash screen read from persistent/endpoint.json. */
@RunWith(RobolectricTestRunner::class)
class StorageHolderTest : AppTest() {
    private val app: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun readsTheEndpointJsonAndIsReadyOnceTheLogosAreThere() {
        // The file has not been written yet, so there is no endpoint.
        assertNull(StorageHolder.readEndpoint(app))
        // trimMargin removes the leading whitespace and the "|" from the second line. The newline
        // that stays between the lines is valid JSON whitespace.
        File(app.filesDir, "persistent/endpoint.json").writeText(
            """{"id":"ep-1","version":2,"branding":"incontrol","name":"Stand-in Inspections","logoFileId":"logo-1",
              |"logoWhiteFileId":"logo-white-1","features":{"forgotPassword":{},"register":{"promotionEnabled":false}},"theme":{}}""".trimMargin()
        )

        val endpoint = StorageHolder.get(app)
        assertEquals("ep-1", endpoint.id)
        assertEquals(2L, endpoint.version)
        // A "register" entry whose promotionEnabled is false still counts as registration enabled.
        // With no anonymous-login entry, isAnonymousLoginEnabled is false.
        assertTrue(endpoint.isRegistrationEnabled())
        assertFalse(endpoint.isAnonymousLoginEnabled())
        // No theme state is set yet, so the endpoint file on its own is enough.
        assertTrue(StorageHolder.hasPersistedData(app))

        // once the endpoint's theme is known, its logos must be downloaded too
        ThemeManager.INSTANCE.state = EndpointConfig(
            EndpointEntity("ep-1", 2, false, "incontrol", true, false, true, false, "logo-1", "logo-white-1"),
            FileEntity("logo-1", ".png", true), FileEntity("logo-white-1", ".png", true)
        )
        try {
            // The config names "logo-1" and "logo-white-1" with ".png", and neither file is stored
            // yet.
            assertFalse(StorageHolder.hasPersistedData(app))
            PersistentStorage(app).saveFile("logo-1", ".png", byteArrayOf(1))
            PersistentStorage(app).saveFile("logo-white-1", ".png", byteArrayOf(1))
            // After both files are saved under the same id and extension, the check passes. A
            // single byte each is enough.
            assertTrue(StorageHolder.hasPersistedData(app))
        } finally {
            // Resets the shared singleton even when an assertion fails, so that later tests do not
            // start with this config.
            ThemeManager.INSTANCE.state = null
        }
    }
}
