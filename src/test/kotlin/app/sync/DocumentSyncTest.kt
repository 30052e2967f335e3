package app.sync

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.dao.DocumentTable
import app.dao.FilesTable
import app.dao.NoteDao
import app.dao.PdfFileRequest
import app.document2.DocumentShareDialog
import app.model2.DocumentEntity
import app.model2.DocumentFileEntity
import app.thread.ConnectivityState
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import syncadapter.SyncScheduler
import testing.ServerTest

/** The single document steps the app requests: the document list, a document's PDF, and document shares. */
@RunWith(RobolectricTestRunner::class)
class DocumentSyncTest : ServerTest() {

    private fun document() = DocumentTable(app).findById("doc-1") as DocumentEntity

    private fun shares() = server.calls.indices.filter { server.calls[it].startsWith("PUT ") && server.calls[it].endsWith("/DocumentShare") }

    /** The document list's share action: the dialog, filled in and confirmed; it closes once the share is done. */
    private fun share(email: String) {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = DocumentShareDialog().apply { arguments = Bundle().apply { putParcelable("document", document()) } }
        dialog.show(host.supportFragmentManager, "DocumentShareDialog")
        compose.waitUntil(10_000) { idle(); dialog.shareInfo != null }
        dialog.receiver.setText(email)
        dialog.message.setText("The report")
        dialog.confirmButton.performClick()
        compose.waitUntil(10_000) { idle(); !dialog.isAdded }
    }

    @Test
    fun pullingTheDocumentListFetchesTheDocuments() {
        setUp()
        // Pull to refresh asks for SYNC_DOCUMENTS (code 10, position 9).
        SyncScheduler(app).requestSyncType(10)
        assertEquals(9, requested().getInt("sync_type"))
        sync(requested())
        assertEquals("pdf-doc-1", document().pdfFileId)
    }

    @Test
    fun aDocumentsPdfIsFetchedAndStored() {
        setUp()
        sync(9)
        // Opening a document whose PDF isn't here asks for the file, then for a file sync (position 34).
        PdfFileRequest(app).request(DocumentFileEntity(document().pdfFileId!!))
        sync(34)
        val pdf = FilesTable(app).findById("pdf-doc-1") as DocumentFileEntity
        assertEquals(1, pdf.downloaded)
        assertTrue(File(File(app.filesDir, "session"), pdf.fileName).exists())
    }

    @Test
    fun aDocumentSharedInTheDialogReachesTheServer() {
        setUp()
        sync(9)
        share("colleague@example.test")
        val body = server.bodies[shares()[0]]
        assertTrue(body, body.contains("doc-1") && body.contains("colleague@example.test"))
    }

    @Test
    fun aShareMadeOfflineIsPushedByTheShareStep() {
        setUp()
        sync(9)
        val network = shadowOf(ConnectivityState.get(app).connectivityManager)
        val online = ConnectivityState.get(app).connectivityManager.activeNetworkInfo
        network.setActiveNetworkInfo(null)
        share("colleague@example.test")
        assertEquals(1, NoteDao(app).findAll(false).size)
        assertEquals(listOf<Int>(), shares())

        // Back online, PUSH_DOCUMENT_SHARE (position 21) sends the kept share and drops it.
        network.setActiveNetworkInfo(online)
        sync(21)
        assertTrue(server.bodies[shares().single()].contains("colleague@example.test"))
        assertEquals(0, NoteDao(app).findAll(false).size)
    }
}
