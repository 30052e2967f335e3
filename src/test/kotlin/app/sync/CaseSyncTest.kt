package app.sync

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.bravorio.CaseNewBravoRio
import app.dao.CaseChildDao
import app.dao.CaseDao
import app.dao.CaseNoteDao
import app.dao.EndpointProvider
import app.dao.FileProvider2
import app.dao.GroupMemberQuery
import app.dao.RelationDao
import app.dao.UserTable
import app.database.view.ExpandedCaseView
import app.model2.FileEntry
import app.storage2.HtmlStorage
import app.storage2.ImageStorage
import java.util.UUID
import syncadapter.SyncScheduler
import app.storage2.TempStorage
import com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.BrataTraChildFragment
import id.CaseModel2
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.ServerTest

/** Cases, their notes and images, made on the device and synced as the case screens ask. */
@RunWith(RobolectricTestRunner::class)
class CaseSyncTest : ServerTest() {

    /** Plays the camera and the image editor: the edited picture the editor hands back. */
    private fun editedPicture(): Intent {
        val file = TempStorage(app).createTempFile("picture.png")
        FileOutputStream(file).use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Intent().putExtra("image_uri", Uri.fromFile(file))
    }

    private fun calls(prefix: String) = server.calls.filter { it.startsWith(prefix) }

    @Test
    fun aNewCaseWithAPictureReachesTheServer() {
        setUp()
        // The new case screen's presenter, as the screen builds it (under Robolectric the screen's
        // spinners call their listeners on every setSelection, which loops between them).
        val editor = CaseNewBravoRio(CaseDao(app), CaseNoteDao(app), RelationDao(app), UserTable(app), FileProvider2(app),
            EndpointProvider(app), CaseChildDao(app), GroupMemberQuery(app), SyncScheduler(app), null, null)
        // Its stored pictures are loaded first (none for a new case).
        compose.waitUntil(10_000) { idle(); editor.loadResult.value != null }
        editor.setTitle("Broken handrail")
        // As the screen stores the edited picture and lists it on the case.
        val picture = FileEntry(UUID.randomUUID().toString(), "png", 1)
        ImageStorage(app).writeBitmap(ImageStorage(app).resolveFile(picture.fileName), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG, 100)
        editor.caseEditor.newCases.add(picture)
        editor.requestCaseSave()
        compose.waitUntil(10_000) { idle(); requested().getInt("sync_type") == 30 }
        sync(requested())
        // Back on the main screen, which asks for a full sync when it shows again.
        sync(1)

        val id = editor.currentCase.uniqueIdentifier
        val save = server.calls.indexOf(calls("POST /mobileapi/v2/case/$id").single())
        assertTrue(server.bodies[save], server.bodies[save].contains("Broken handrail"))
        assertTrue(server.calls.toString(), calls("POST /mobileapi/v2/casefile/").any { it.endsWith("caseId=$id") })
        // Marked sent only when the server took it.
        assertTrue(RelationDao(app).findByFile(picture.uniqueIdentifier).synced)
    }

    @Test
    fun aNoteWithAPictureOnACaseReachesTheServer() {
        setUp()
        sync(1)
        val case = app.contentResolver.query(ExpandedCaseView.contentUri, null, "unique_identifier = ?", arrayOf("case-1"), null)!!
            .use { it.moveToFirst(); CaseModel2(it) }
        val notes = BrataTraChildFragment().apply { arguments = Bundle().apply { putParcelable("argument_key_case_entity", case) } }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, notes).commitNow()
        idle()
        notes.noteEditText.setText("Handrail ordered")
        notes.onActivityResult(10002, Activity.RESULT_OK, editedPicture())
        val picture = notes.images.single().uniqueIdentifier
        notes.sendButton.performClick()
        notes.sendThread.join()
        assertEquals(26, requested().getInt("sync_type"))
        sync(requested())
        sync(1)

        val note = server.calls.indexOfFirst { it.startsWith("POST /mobileapi/v2/casenote/") }
        assertTrue(server.calls.toString(), note >= 0 && server.bodies[note].contains("Handrail ordered"))
        val noteId = server.calls[note].substringAfter("casenote/").substringBefore("?")
        assertTrue(server.calls.toString(), calls("POST /mobileapi/v2/casenotefile/").any { it.endsWith("caseNoteId=$noteId") })
        assertTrue(RelationDao(app).findByFile(picture).synced)
    }

    @Test
    fun theFullSyncKeepsTheSnippetsOfRecentlyUpdatedCases() {
        setUp()
        sync(1)
        // case-1 was updated on the server today and has a document snippet.
        assertTrue(HtmlStorage(app).loadText("case-1").contains("<div class=\"case\">"))
    }
}
