package app.sync

import android.webkit.WebView

import app.dao.DraftDao
import app.model2.Draft
import app.welrinia.WelriNiaCursorProvider
import id.IndexedRow
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity
import com.ixtadex.inspect4all.launcher.activity.SetupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import testing.ServerTest

/** The single draft steps the app requests: uploading a saved draft, and a draft from a request token. */
@RunWith(RobolectricTestRunner::class)
class DraftSyncTest : ServerTest() {

    @Test
    fun aDraftMadeInTheEditorReachesTheServer() {
        setUp()
        // The main screen's full sync brings the form versions' pages.
        sync(1)
        // A form picked from the list opens the editor on a new draft.
        val form = WelriNiaCursorProvider(app).findById("form-1") as IndexedRow
        val editor = Robolectric.buildActivity(DraftEditorActivity::class.java, DraftEditorActivity.createFormIntent(app, form)).setup().get()
        val web = shadowOf(editor.findViewById<WebView>(R.id.draft_editor_web_view))
        compose.waitUntil(10_000) { idle(); web.lastLoadDataWithBaseURL != null }
        val fragment = editor.editorFragment
        // The editor shows the form's page (the stand-in's fv-1).
        val page = web.lastLoadDataWithBaseURL
        assertTrue(page.data.contains("version fv-1"))
        // The form page reports a change, then answers the save with its answers (android.saveJson).
        fragment.webBridge.action("changed")
        idle()
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.editor_draft_menu_save))
        fragment.webBridge.saveJson("""{"name":"Warehouse east"}""")

        // The stored save asks to upload this draft (UPLOAD_DRAFTS, position 17).
        compose.waitUntil(10_000) { idle(); requested().getInt("sync_type") == 17 }
        val extras = requested()
        assertEquals(fragment.activeDraft.uniqueIdentifier, extras.getString("sync_uuid"))
        sync(extras)
        val put = server.calls.indexOfLast { it.startsWith("PUT ") && it.endsWith("/Draft") }
        assertTrue(server.bodies[put], server.bodies[put].contains("Warehouse east"))
        // Uploaded, the draft counts as synced (status 1).
        assertEquals(1, (DraftDao(app).findById(extras.getString("sync_uuid")!!) as Draft).status)
    }

    @Test
    fun aDraftRequestedWithATokenArrivesInTheDrafts() {
        logInToSetup()
        // A draft request link (DeepLinkActivity) hands its token to the setup screen.
        val intent = shadowOf(app).nextStartedActivity.putExtra("draft_request", "request-token-1")
        Robolectric.buildActivity(SetupActivity::class.java, intent).setup()
        idle()
        sync(requested())
        repeat(5) { idle() }
        // After the setup sync the screen sends the token (REQUEST_DRAFT, position 25) ...
        assertEquals(25, requested().getInt("sync_type"))
        sync(requested())
        repeat(5) { idle() }
        // ... and the server's answer names the new draft, which it asks for (SYNC_DRAFT, position 24).
        val extras = requested()
        assertEquals(24, extras.getInt("sync_type"))
        sync(extras)
        val draft = DraftDao(app).findById(extras.getString("sync_draft_uuid")!!) as Draft?
        assertEquals("Requested site visit", draft?.title)
    }
}
