/*
 * Lets Robolectric start the manifest's application, then checks what InspectApplication.onCreate
 * leaves behind. That means the singleton instance and its token helper, the default EventBus, a
 * tutorial_step_ preference for each of six tutorial names, and the persistent folder. It also
 * means the "inspect4all_new" database with its core tables and at least one view, and the
 * ThemeManager colors and organization observer.
 */
package app.startup

import android.database.sqlite.SQLiteDatabase
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.account.ThemeManager
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The manifest's application (IncontrolApplicationWrapper -> InspectApplication.onCreate) on a first start. */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest : AppTest() {
    @Test
    fun firstStartCreatesTheDatabaseFoldersPreferencesAndTheme() {
        val app = ApplicationProvider.getApplicationContext<InspectApplication>()
        // The identity check requires the static instance to be the same object Robolectric
        // created.
        assertTrue(InspectApplication.instance === app)
        assertNotNull(app.tokenHelper)
        assertNotNull(EventBus.getDefault())

        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        for (name in listOf("MAIN_DRAWER", "FORM_LIST", "TEMPLATE_COLLECTION", "TEMPLATE_COLLECTION_EDIT", "TEMPLATE_ADD", "EDITOR_DRAWER")) {
            // Only the key's presence is checked, not its value. The tutorial name serves as the
            // failure message.
            assertTrue(name, prefs.contains("tutorial_step_$name"))
        }
        assertTrue(File(app.filesDir, "persistent").isDirectory)

        // Opens the file read-only, which fails if the app did not create the database at this
        // path.
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("inspect4all_new").path, null, SQLiteDatabase.OPEN_READONLY)
        val names = mutableSetOf<String>()
        // Each sqlite_master entry is recorded as type and name joined by a colon, for example
        // "table:document".
        db.rawQuery("SELECT type, name FROM sqlite_master", null).use { while (it.moveToNext()) names += it.getString(0) + ":" + it.getString(1) }
        db.close()
        for (table in listOf("document", "draft", "organization", "user", "tasks", "cases", "notifications", "form_version")) {
            assertTrue("table $table in $names", "table:$table" in names)
        }
        // Any one view is enough for this check.
        assertTrue("views in $names", names.any { it.startsWith("view:") })

        assertNotNull(ThemeManager.INSTANCE.colors)
        assertNotNull(ThemeManager.INSTANCE.organizationObserver)
    }
}
