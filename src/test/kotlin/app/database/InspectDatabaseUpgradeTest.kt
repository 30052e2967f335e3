/*
 * Opens InspectDatabase and calls onDowngrade and onUpgrade directly on the open database, then
 * inspects the column lists and rows. Going from 89 down to 86 and back must keep a document row
 * and an organization's features while the columns change in each direction. An upgrade starting
 * at 60 must replace a document table of unrelated shape with the current columns.
 */
package app.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.startup.InspectApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest

/** InspectDatabase's schema steps (TileMigrations) and its rebuild of databases older than version 61. */
@RunWith(RobolectricTestRunner::class)
class InspectDatabaseUpgradeTest : AppTest() {
    private val context get() = ApplicationProvider.getApplicationContext<InspectApplication>()

    private fun columns(db: SQLiteDatabase, table: String) =
        db.rawQuery("PRAGMA table_info($table)", null).use { c -> buildList { while (c.moveToNext()) add(c.getString(1)) } }

    @Test
    fun downgradingTo86AndUpgradingBackKeepsTheDocumentsAndOrganizationRights() {
        val helper = InspectDatabase(context)
        val db = helper.writableDatabase
        // Only some columns are filled in. The round trip must keep this row's name and
        // client_state.
        db.insert("document", null, ContentValues().apply {
            put("unique_identifier", "doc-1"); put("name", "Report"); put("client_state", 0)
            put("created", 1_700_000_000_000L); put("last_accessed", 1_700_000_000_000L); put("is_shared", 0)
        })
        db.insert("organization", null, ContentValues().apply {
            // features starts out with only the "cases" and "notifications" keys.
            put("unique_identifier", "org-1"); put("features", "{\"cases\":{},\"notifications\":{}}")
        })

        // At 86, document has pdf_unique_identifier and organization has rights_cases, as the next
        // two checks require.
        helper.onDowngrade(db, 89, 86)
        assertTrue(columns(db, "document").contains("pdf_unique_identifier"))
        assertTrue(columns(db, "organization").contains("rights_cases"))

        // Returning to 89 must drop pdf_unique_identifier again.
        helper.onUpgrade(db, 86, 89)
        assertFalse(columns(db, "document").contains("pdf_unique_identifier"))
        db.rawQuery("SELECT name, client_state FROM document WHERE unique_identifier = ?", arrayOf("doc-1")).use {
            assertTrue(it.moveToFirst())
            assertEquals("Report", it.getString(0))
            assertEquals(0, it.getInt(1))
        }
        db.rawQuery("SELECT features FROM organization WHERE unique_identifier = ?", arrayOf("org-1")).use {
            assertTrue(it.moveToFirst())
            val features = it.getString(0)
            // The features string doubles as the failure message. It must keep both starting keys
            // and gain neither docx nor draftShares.
            assertTrue(features, features.contains("cases") && features.contains("notifications") && !features.contains("docx") && !features.contains("draftShares"))
        }
        helper.close()
    }

    @Test
    fun aDatabaseOlderThan61IsRebuilt() {
        val helper = InspectDatabase(context)
        val db = helper.writableDatabase
        // The old document table is swapped for a one-column table, so the upgrade from 60 cannot
        // rely on the existing document shape.
        db.execSQL("DROP TABLE document")
        db.execSQL("CREATE TABLE document (old_column TEXT)")
        helper.onUpgrade(db, 60, 89)
        // After the rebuild, the table has the current columns, such as client_state and
        // pdf_file_id.
        assertTrue(columns(db, "document").containsAll(listOf("unique_identifier", "client_state", "pdf_file_id")))
        helper.close()
    }
}
