package app.sync

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.database.view.ExpandedCaseView
import app.storage2.HtmlStorage
import app.storage2.TempStorage
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.installed.main.activity.caze.CaseNewCaseActivity
import com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.BrataTraChildFragment
import id.CaseModel2
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowContentResolver
import testing.ServerTest

/** Cases, their notes and images, made on the device and synced as the case screens ask. */
@RunWith(RobolectricTestRunner::class)
class CaseSyncTest : ServerTest() {
    private fun requested() = ShadowContentResolver.getStatus(accounts()[0], AUTHORITY).syncExtras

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
        val screen = Robolectric.buildActivity(CaseNewCaseActivity::class.java).setup().get()
        repeat(5) { idle() }
        screen.findViewById<EditText>(R.id.case_detail_name_edit_text)!!.setText("Broken handrail")
        screen.newCaseFragment.onActivityResult(10002, Activity.RESULT_OK, editedPicture())
        screen.findViewById<View>(R.id.case_save)!!.performClick()
        compose.waitUntil(10_000) { idle(); requested().getInt("sync_type") == 30 }
        sync(requested())
        // Back on the main screen, which asks for a full sync when it shows again.
        sync(1)

        val id = screen.newCaseFragment.presenter.currentCase.uniqueIdentifier
        val save = server.calls.indexOf(calls("POST /mobileapi/v2/case/$id").single())
        assertTrue(server.bodies[save], server.bodies[save].contains("Broken handrail"))
        assertEquals(server.calls.toString(), 1, calls("POST /mobileapi/v2/casefile/").count { it.endsWith("caseId=$id") })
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
        notes.sendButton.performClick()
        notes.sendThread.join()
        assertEquals(26, requested().getInt("sync_type"))
        sync(requested())
        sync(1)

        val note = server.calls.indexOfFirst { it.startsWith("POST /mobileapi/v2/casenote/") }
        assertTrue(server.calls.toString(), note >= 0 && server.bodies[note].contains("Handrail ordered"))
        val noteId = server.calls[note].substringAfter("casenote/").substringBefore("?")
        assertEquals(server.calls.toString(), 1, calls("POST /mobileapi/v2/casenotefile/").count { it.endsWith("caseNoteId=$noteId") })
    }

    @Test
    fun caseSnippetsAreFetchedAndStored() {
        setUp()
        sync(1)
        assertTrue(HtmlStorage(app).loadText("case-1").contains("Blocked exit"))
    }
}
