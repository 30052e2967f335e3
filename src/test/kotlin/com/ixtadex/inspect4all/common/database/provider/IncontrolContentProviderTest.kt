/*
 * Exercises the app's content provider through the application's content resolver. A document row
 * is inserted, found again by its identifier through a query that also returns joined columns,
 * updated, and deleted, and each step checks the row count it reports. A second test registers an
 * observer on the expanded draft view, inserts into the draft table, and expects a change
 * notification for the view. It then runs a raw DELETE through the provider's "rawSQL" call method
 * and reads an empty draft table.
 */
package com.ixtadex.inspect4all.common.database.provider

import android.content.ContentValues
import android.database.ContentObserver
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.data.tables.DocumentTable
import app.data.tables.DraftTable
import app.database.view.ExpandedDraftView
import app.startup.InspectApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The app's content provider, reached through the content resolver as the DAOs reach it. */
@RunWith(RobolectricTestRunner::class)
class IncontrolContentProviderTest : AppTest() {
    /**
     * A getter, so each use asks the current application for its resolver.
     */
    private val resolver get() = ApplicationProvider.getApplicationContext<InspectApplication>().contentResolver

    @Test
    fun documentRowsAreInsertedQueriedThroughTheJoinUpdatedAndDeleted() {
        resolver.insert(DocumentTable.contentUri, ContentValues().apply {
            put("unique_identifier", "doc-1"); put("name", "Report"); put("client_state", 0)
        })
        // The column is qualified with its table name because this query runs over a join.
        resolver.query(DocumentTable.contentUri, null, "document.unique_identifier = ?", arrayOf("doc-1"), "")!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("Report", it.getString(it.getColumnIndexOrThrow("name")))
            // the joined columns are there, empty without a form or file
            assertTrue(it.isNull(it.getColumnIndexOrThrow("form_name")))
        }
        // update returns the number of rows changed: one for the matching identifier.
        assertEquals(1, resolver.update(DocumentTable.contentUri, ContentValues().apply { put("name", "Final") }, "unique_identifier = ?", arrayOf("doc-1")))
        // An identifier that matches nothing changes no row and returns 0.
        assertEquals(0, resolver.update(DocumentTable.contentUri, ContentValues().apply { put("name", "x") }, "unique_identifier = ?", arrayOf("none")))
        assertEquals(1, resolver.delete(DocumentTable.contentUri, "unique_identifier = ?", arrayOf("doc-1")))
        // The empty selection matches all rows, so a count of 0 shows the delete left nothing.
        resolver.query(DocumentTable.contentUri, null, "", arrayOf(), "")!!.use { assertEquals(0, it.count) }
    }

    @Test
    fun aDraftChangeNotifiesTheDraftViewAndRawSqlRuns() {
        val changed = mutableListOf<Uri?>()
        // Without a handler, onChange runs on whichever thread delivers the notification.
        val observer = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean, uri: Uri?) { changed += uri }
        }
        // With notifyForDescendants false, only changes reported for this exact URI reach the
        // observer.
        resolver.registerContentObserver(ExpandedDraftView.contentUri, false, observer)
        resolver.insert(DraftTable.contentUri, ContentValues().apply { put("unique_identifier", "draft-1") })
        // Idling the main looper lets the pending notification be delivered before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(changed.isNotEmpty())

        // The method name picks raw SQL, and the statement travels as the call's argument.
        resolver.call(IncontrolContentProvider.CONTENT_URI, "rawSQL", "DELETE FROM draft", null)
        resolver.query(DraftTable.contentUri, null, null, null, null)!!.use { assertEquals(0, it.count) }
    }
}
