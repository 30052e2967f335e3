/*
 * Creates the "inspect4all_endpoint" database at version 1 with raw SQL, then reopens it at
 * versions 2 and 3. Each reopen makes the open helper call onUpgrade, which runs
 * DatabaseMigrations.migration1To2 and then migration2To3. The test checks that the endpoint row
 * survives with its version reset to -1 and the new columns filled with defaults, and that a files
 * table exists and is empty.
 */
package app.database2

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatabaseMigrationsTest {
    /**
     * Every call opens the same named file. The helper calls create for a new file, or upgrade
     * when the stored version is lower than version. The lambdas ignore the old and new versions,
     * so each reopen must raise the version by exactly one.
     */
    private fun open(version: Int, create: (SupportSQLiteDatabase) -> Unit, upgrade: (SupportSQLiteDatabase) -> Unit) =
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
                .name("inspect4all_endpoint")
                .callback(object : SupportSQLiteOpenHelper.Callback(version) {
                    override fun onCreate(db: SupportSQLiteDatabase) = create(db)
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = upgrade(db)
                }).build()
        ).writableDatabase

    @Test
    fun upgradeFromVersion1KeepsEndpointsAndResetsVersions() {
        // The file is new here, so only create runs and the empty upgrade lambda is never called.
        open(1, {
            it.execSQL("CREATE TABLE endpoints (id TEXT PRIMARY KEY NOT NULL, version INTEGER NOT NULL)")
            it.execSQL("INSERT INTO endpoints VALUES ('acme', 7)")
        }, {}).close()

        // The stored version is 1, so opening at 2 runs onUpgrade and migration1To2 on the
        // existing endpoints table.
        val db = open(2, {}, { DatabaseMigrations.migration1To2.migrate(it) })
        db.query("SELECT id, version, registerPromotion, branding FROM endpoints").use {
            it.moveToFirst()
            assertEquals("acme", it.getString(0))
            // The stored version 7 reads back as -1.
            assertEquals(-1, it.getInt(1))
            assertEquals(0, it.getInt(2))
            // registerPromotion and branding are columns that the migration adds, read here with
            // the values it gives them.
            assertEquals("inspect4All", it.getString(3))
        }
        db.close()

        val db3 = open(3, {}, { DatabaseMigrations.migration2To3.migrate(it) })
        // The query throws if migration2To3 did not create files, and the count of 0 shows the
        // table starts empty.
        db3.query("SELECT COUNT(*) FROM files").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
        db3.close()
    }
}
