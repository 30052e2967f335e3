package com.ixtadex.inspect4all.installed.draft

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.dao.DocumentTable
import app.document.actions.SignatureDialogFragment
import app.drafts.DraftSettingsDialogFragment
import app.model2.DocumentEntity
import app.welrinia.WelriNiaCursorProvider
import com.google.gson.JsonParser
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity
import com.ixtadex.inspect4all.editor.draft.documentdata.DocumentDataActivity
import com.ixtadex.inspect4all.editor.image.ImageEditorActivity
import com.ixtadex.inspect4all.editor.multi.MultiImageEditorActivity
import com.ixtadex.inspect4all.installed.main.MainActivity
import draft.DraftViewHolder
import id.IndexedRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import testing.ServerTest

/**
 * The draft editor's jobs. Robolectric's WebView runs no script, so each test plays the form page
 * (stubs/data/assets/form.js) by calling the bridge's @JavascriptInterface methods as the page does,
 * and reads what the editor hands the page from the scripts it evaluates.
 */
@RunWith(RobolectricTestRunner::class)
class DraftEditorTest : ServerTest() {

    /** Opens the editor and waits for the form's page it loads. */
    private fun openEditor(intent: Intent): DraftEditorActivity = Robolectric.buildActivity(DraftEditorActivity::class.java, intent)
        .setup().get().also { compose.waitUntil(10_000) { idle(); page(it).lastLoadDataWithBaseURL != null } }

    /** Logs in, runs the setup and a full sync (which brings the form's pages), then opens a new draft. */
    private fun syncedNewDraft(): DraftEditorActivity {
        setUp()
        sync(1)
        return newDraft()
    }

    /** The editor on a new draft of "Fire safety check", as its card in the form grid opens it. */
    private fun newDraft(): DraftEditorActivity =
        openEditor(DraftEditorActivity.createFormIntent(app, WelriNiaCursorProvider(app).findById("form-1") as IndexedRow))

    private fun page(activity: Activity, id: Int = R.id.draft_editor_web_view) = shadowOf(activity.findViewById<WebView>(id))

    /** Plays the camera: the picture goes into the file the request names, and no data comes back. */
    private fun takePicture(activity: Activity) {
        val request = shadowOf(activity).nextStartedActivityForResult
        val capture = request.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        app.contentResolver.openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()
    }

    /** Runs the app's screen that the activity started for a result, lets it finish and hands its result back. */
    private fun <T : Activity> answer(activity: Activity, screen: Class<T>, finish: (T) -> Unit) {
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(screen.name, request.intent.component!!.className)
        val started = Robolectric.buildActivity(screen, request.intent).setup().get()
        finish(started)
        compose.waitUntil(10_000) { idle(); started.isFinishing }
        shadowOf(activity).receiveResult(request.intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
        idle()
    }

    /** The dialog the activity shows under this tag, once it shows. */
    private fun dialog(activity: DraftEditorActivity, tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun aDraftFilledThroughTheBridgeIsSavedClosedSyncedAndReopenedWithItsValues() {
        val main = openMain()
        val editor = newDraft()
        val bridge = editor.editorFragment.webBridge
        // The page reports the name typed in and the change, then answers the menu's save with its values.
        bridge.setDraftName("Warehouse east")
        bridge.action("changed")
        idle()
        editor.editorFragment.onOptionsItemSelected(RoboMenuItem(R.id.editor_draft_menu_save))
        bridge.saveJson("""{"name":"Warehouse east","exits":true}""")
        compose.waitUntil(10_000) { idle(); requested().getInt("sync_type") == 17 }
        val upload = requested()
        // Right after the save, leaving asks nothing: the editor closes to the main screen.
        editor.onBackPressed()
        compose.waitUntil(10_000) { idle(); editor.isFinishing }
        assertEquals(null, dialog(editor, "ThemedDialog"))

        // Not yet synced, the draft in the drafts list only says so.
        main.navigationFragment.binding!!.drafts.performClick()
        idle()
        val list = main.draftsFragment.requireView().findViewById<RecyclerView>(R.id.draft_list)!!
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Warehouse east" in texts(it) } }
        compose.waitUntil(10_000) { idle(); row() != null }
        shadowOf(main).clearNextStartedActivities()
        row()!!.performClick()
        idle()
        val message = main.supportFragmentManager.findFragmentByTag("ThemedDialog") as DialogFragment
        assertEquals(R.string.view_draft_select_error_sync, message.requireArguments().getInt("message"))
        message.dismiss()
        assertEquals(null, shadowOf(main).nextStartedActivity)

        // Uploaded, and with the output picture the server gave it after the next sync, it opens with its values.
        sync(upload)
        sync(1)
        compose.waitUntil(10_000) { idle(); row()?.let { (list.getChildViewHolder(it) as DraftViewHolder).entity.coverUuid } != null }
        row()!!.performClick()
        idle()
        val reopened = openEditor(shadowOf(main).nextStartedActivity)
        assertEquals("Warehouse east", reopened.titleEditText.text.toString())
        assertTrue(page(reopened).lastLoadDataWithBaseURL.data.contains(""""json": {"name":"Warehouse east","exits":true}"""))
        reopened.finish()
    }

    @Test
    fun thePagesSectionsAndNameShowInTheEditorAndSectionsAreChosenByName() {
        val editor = syncedNewDraft()
        val bridge = editor.editorFragment.webBridge
        // As form.js starts: each section with its id as name and its label as subtitle; then a name typed in.
        bridge.addSection("""{"name":"general","subtitle":"General"}""")
        bridge.addSection("""{"name":"checks","subtitle":"Checks"}""")
        bridge.setDraftName("Boiler room")
        idle()
        assertEquals("Boiler room", editor.titleEditText.text.toString())
        val drawer = editor.drawerFragment
        val list = drawer.requireView().findViewById<ListView>(R.id.draft_section_drawer_sections)!!
        val rows = (0 until drawer.adapter.count).map { drawer.adapter.getView(it, null, list) }
        assertEquals(listOf("General", "Checks"), rows.flatMap { texts(it) })

        // A tapped row sends the page its section's name; the page's own setSection picks the row by that name.
        list.performItemClick(rows[1], 1, 1)
        idle()
        assertEquals("javascript:DraftController.CustomEvents.setSection('checks')", page(editor).lastEvaluatedJavascript)
        bridge.setSection("general")
        idle()
        assertEquals("general", drawer.selectedSection.name)
        editor.finish()
    }

    @Test
    fun aPhotoTakenForThePageComesBackIntoIt() {
        val editor = syncedNewDraft()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // form.js: android.getImage(callbackId).
        editor.editorFragment.webBridge.getImage("cb1")
        idle()
        takePicture(editor)
        // The picture is shown to confirm, then sent to the page's callback.
        answer(editor, MultiImageEditorActivity::class.java) { it.onOptionsItemSelected(RoboMenuItem(1)) }
        val script = page(editor).lastEvaluatedJavascript
        assertTrue(script, script.startsWith("""javascript:DraftController.callback("cb1", "data:image\/jpeg;base64,"""))
        editor.finish()
    }

    @Test
    fun aBarcodeAskedForWithNoScannerAppInstalledIsAnsweredWithAMessage() {
        val editor = syncedNewDraft()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // No app on the device handles the scanner's intent.
        shadowOf(app).checkActivities(true)
        editor.editorFragment.webBridge.getBarcode("cb1")
        idle()
        assertEquals(app.getString(R.string.error_no_scanner), ShadowToast.getTextOfLatestToast())
        editor.finish()
    }

    /** Plays the contacts app's data: the e-mail address row a pick hands back. */
    class ContactsData : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Email.ADDRESS)).apply { addRow(arrayOf("site.manager@example.test")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun anEmailAddressPickedFromTheContactsOrTheUsersComesBackIntoThePage() {
        val editor = syncedNewDraft()
        val bridge = editor.editorFragment.webBridge
        Robolectric.buildContentProvider(ContactsData::class.java).create(ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // form.js: android.getEmail({callbackId, filterMyTeamMember}) opens the picker sheet.
        bridge.getEmail("""{"callbackId":"cb2","filterMyTeamMember":false}""")
        idle()
        editor.editorFragment.pickerSheet.requireView().findViewById<View>(R.id.bottom_dialog_option_contacts)!!.performClick()
        idle()
        val pick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(ContactsContract.CommonDataKinds.Email.CONTENT_URI, pick.intent.data)
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/data/7")))
        idle()
        assertEquals("""javascript:DraftController.callback("cb2", "site.manager@example.test");""", page(editor).lastEvaluatedJavascript)
        assertFalse(editor.editorFragment.pickerSheet.isAdded)

        // "Find a user" picks a colleague's address from the app's own list.
        bridge.getEmail("""{"callbackId":"cb3","filterMyTeamMember":false}""")
        idle()
        editor.editorFragment.pickerSheet.requireView().findViewById<View>(R.id.bottom_dialog_option_user)!!.performClick()
        idle()
        answer(editor, com.ixtadex.inspect4all.editor.draft.pickerdata.PickerDataActivity::class.java) { picker ->
            val users = picker.findViewById<RecyclerView>(R.id.pickerDataRecyclerView)!!
            compose.waitUntil(10_000) { idle(); (0 until users.childCount).any { "Sam Surveyor" in texts(users.getChildAt(it)) } }
            (0 until users.childCount).map { users.getChildAt(it) }.first { "Sam Surveyor" in texts(it) }.performClick()
        }
        assertEquals("""javascript:DraftController.callback("cb3", "surveyor@example.test");""", page(editor).lastEvaluatedJavascript)
        editor.finish()
    }

    @Test
    fun aDocumentsDataPickedForThePageComesBackIntoIt() {
        val editor = syncedNewDraft()
        // form.js: android.getDocumentData({callbackId, formId}) lists the form's documents.
        editor.editorFragment.webBridge.getDocumentData("""{"callbackId":"cb4","formId":"form-1"}""")
        idle()
        answer(editor, DocumentDataActivity::class.java) { screen ->
            val rows = screen.findViewById<RecyclerView>(R.id.dataSourcesRecyclerView)!!
            compose.waitUntil(10_000) { idle(); rows.childCount > 0 }
            assertEquals(listOf("Fire safety check - Main office"), texts(rows.getChildAt(0)))
            rows.getChildAt(0).findViewById<View>(R.id.itemLayout)!!.performClick()
        }
        // The document's answers, as the server imports them.
        assertEquals("""javascript:DraftController.callback("cb4", {"name":"Main office","extinguisher":true,"exits":true});""",
            page(editor).lastEvaluatedJavascript)
        editor.finish()
    }

    @Test
    fun aDraftFinalizedWithASignatureIsADocumentInTheListAndOnTheServerAfterTheSync() {
        openMain()
        val editor = newDraft()
        val fragment = editor.editorFragment
        val bridge = fragment.webBridge
        bridge.setDraftName("Boiler room")
        bridge.action("changed")
        idle()
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.editor_draft_menu_save))
        bridge.saveJson("""{"name":"Boiler room"}""")
        compose.waitUntil(10_000) { idle(); requested().getInt("sync_type") == 17 }
        // With a required answer missing the page answers isValid(false), and the editor stays.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.editor_draft_menu_finalize))
        bridge.isValid(false)
        idle()
        assertFalse(editor.finalizeFragment.isAdded)
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.editor_draft_menu_finalize))
        bridge.isValid(true)
        idle()
        // The finalizer shows the draft on the form version's final page.
        val finalizer = editor.finalizeFragment
        val final = page(editor, R.id.draft_finalize_web_view).lastLoadDataWithBaseURL.data
        assertTrue(final.contains("""data-final="true"""") && final.contains(""""json": {"name":"Boiler room"}"""))

        // The final page asks for the signature: a stroke on the pad, then Confirm.
        finalizer.controller.getSignatureImage("cb5")
        idle()
        val signature = dialog(editor, "SignatureDialog") as SignatureDialogFragment
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f)) {
            signature.signatureView.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 20f, 0))
        }
        signature.requireView().findViewById<View>(R.id.signature_confirm)!!.performClick()
        idle()
        val script = page(editor, R.id.draft_finalize_web_view).lastEvaluatedJavascript
        assertTrue(script, script.startsWith("""javascript:DraftController.callback('cb5', 'data:image/jpeg;base64,"""))
        // A section whose name has an apostrophe is handed back to the page inside its quoted argument.
        finalizer.controller.setSection("Owner's details")
        idle()
        assertEquals("""javascript:DraftController.CustomEvents.setSection('Owner\'s details')""",
            page(editor, R.id.draft_finalize_web_view).lastEvaluatedJavascript)

        // Confirm: the page is valid and hands its answers; the draft becomes a document and the main screen opens.
        finalizer.onOptionsItemSelected(RoboMenuItem(R.id.finalize_draft_menu_finalize))
        finalizer.controller.isValid(true)
        idle()
        finalizer.controller.saveJson("""{"name":"Boiler room","signature":"data:image/jpeg;base64,AA=="}""")
        compose.waitUntil(10_000) { idle(); editor.isFinishing }
        val next = shadowOf(editor).nextStartedActivity
        val created = next.getParcelableExtra<DocumentEntity>("created_document")!!
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        assertTrue(main.documentsFragment.isAdded)

        // The next sync sends the finalized draft; the server makes it a document with its PDF, which comes back.
        sync(1)
        val put = server.calls.indexOfLast { it.startsWith("PUT ") && it.endsWith("/Draft") }
        assertTrue(JsonParser.parseString(server.bodies[put]).asJsonObject["finalize"].asBoolean)
        val onServer = server.calls.any { it.endsWith("/document/" + created.uniqueIdentifier) }
        assertTrue(onServer)
        val stored = DocumentTable(app).findById(created.uniqueIdentifier) as DocumentEntity
        assertEquals("Boiler room", stored.name)
        assertEquals("pdf-" + created.uniqueIdentifier, stored.pdfFileId)
        val documents = main.documentsFragment.requireView().findViewById<RecyclerView>(R.id.document_list)!!
        compose.waitUntil(10_000) { idle(); (0 until documents.childCount).any { "Boiler room" in texts(documents.getChildAt(it)) } }
        main.finish()
    }

    @Test
    fun aCoverChangedInTheSettingsDialogCountsAsAnUnsavedChangeWhenLeaving() {
        val editor = syncedNewDraft()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        editor.editorFragment.onOptionsItemSelected(RoboMenuItem(R.id.editor_draft_menu_settings))
        idle()
        val settings = dialog(editor, "draftSettingsDialog") as DraftSettingsDialogFragment
        // A new cover: a photo, drawn on in the image editor.
        settings.dialog!!.findViewById<View>(R.id.draft_settings_dialog_cover_change)!!.performClick()
        idle()
        takePicture(editor)
        answer(editor, ImageEditorActivity::class.java) { it.onOptionsItemSelected(RoboMenuItem(1)) }
        settings.dialog!!.findViewById<View>(R.id.draft_settings_dialog_accept)!!.performClick()
        idle()
        assertNotNull(editor.editorFragment.activeDraft.coverUuid)
        // Leaving now asks whether to save.
        editor.onBackPressed()
        idle()
        val ask = dialog(editor, "ThemedDialog")!!
        assertEquals(R.string.view_draft_discard, ask.requireArguments().getInt("title"))
        editor.finish()
    }
}
