package testing

import app.account.ThemeManager
import app.progress.ProgressReporter
import androidx.core.content.FileProvider
import app.thread.ConnectivityState
import com.ixtadex.inspect4all.common.database.AppDatabase
import java.lang.reflect.Modifier
import org.greenrobot.eventbus.EventBus
import org.junit.After

/**
 * Base of tests that run the manifest's application or open its endpoint database. Robolectric runs
 * Application.onCreate once per test in one process, while the app keeps process-wide holders (the default
 * EventBus, the endpoint database, ThemeManager's session, the network state, the sync progress): each test
 * empties them again when it ends, as a new process finds them.
 */
abstract class AppTest {
    @After
    fun removeDefaultEventBus() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        ConnectivityState::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ProgressReporter::class.java.getDeclaredField("current").apply { isAccessible = true }.set(null, null)
        // FileProvider keeps the roots of the first test's data folder, which the next test no longer has.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        for (field in ThemeManager::class.java.declaredFields) {
            if (!Modifier.isStatic(field.modifiers) && field.name != "handler") {
                field.isAccessible = true
                field.set(ThemeManager.INSTANCE, null)
            }
        }
    }
}
