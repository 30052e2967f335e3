/*
 * Reads the linked resources through a plain Application, which @Config puts in place of the
 * manifest's, so none of the app's own startup runs. It checks the isTablet bool under the default
 * and sw600dp qualifiers. It also checks the generated ActivityEndpointSyncBinding: the retry
 * button's state after inflating, and the error that bind gives for a layout that lacks its views.
 */
package res

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.deopnameapp.databinding.ActivityEndpointSyncBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The linked resources as the app reads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcesTest {
    /**
     * A getter, so the context is fetched on each use.
     */
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun phoneIsNoTablet() {
        assertFalse(context.resources.getBoolean(R.bool.isTablet))
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun wideScreenIsTablet() {
        assertTrue(context.resources.getBoolean(R.bool.isTablet))
    }

    @Test
    fun endpointSyncScreenBindsItsViews() {
        val binding = ActivityEndpointSyncBinding.inflate(LayoutInflater.from(context))
        // The retry button is inflated invisible.
        assertEquals(View.INVISIBLE, binding.endpointSyncRetryButton.visibility)
        assertEquals("Retry", binding.endpointSyncRetryButton.text.toString())
        // A layout without the views names the first one missing.
        val error = runCatching { ActivityEndpointSyncBinding.bind(FrameLayout(context)) }.exceptionOrNull()
        // The message must end with the missing view's id name.
        assertTrue(error is NullPointerException && error.message!!.endsWith("id/endpoint_sync_retry_button"))
    }
}
