package app.sync

import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ServerTest

/** Files the app downloads are stored under the name the server's Content-Disposition gives, without its quotes. */
@RunWith(RobolectricTestRunner::class)
class DownloadedFileNamesTest : ServerTest() {
    @Test
    fun theEndpointAndOrganizationLogosKeepTheirExtension() {
        setUp()
        // The endpoint sync (the splash screen's) stores the endpoint's logos; the setup sync the organization's.
        assertTrue("logo-1.png" in File(app.filesDir, "persistent").list()!!)
        assertTrue("org-logo-1.png" in File(app.filesDir, "session").list()!!)
    }
}
