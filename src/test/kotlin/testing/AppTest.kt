package testing

import com.ixtadex.inspect4all.common.database.AppDatabase
import org.greenrobot.eventbus.EventBus
import org.junit.After

/**
 * Base of tests that run the manifest's application or open its endpoint database. Robolectric runs
 * Application.onCreate once per test in one process, while the app keeps one default EventBus and one endpoint database per
 * process: each test takes them down again when it ends.
 */
abstract class AppTest {
    @After
    fun removeDefaultEventBus() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }
}
