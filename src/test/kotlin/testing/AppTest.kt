package testing

import org.greenrobot.eventbus.EventBus
import org.junit.After

/**
 * Base of tests that run the manifest's application. Robolectric runs Application.onCreate once per
 * test in one process, while the app installs the default EventBus once per process: each test
 * takes it down again when it ends.
 */
abstract class AppTest {
    @After
    fun removeDefaultEventBus() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
