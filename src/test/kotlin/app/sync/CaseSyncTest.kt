package app.sync

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import app.collection.CaseList
import app.dao.RelationDao
import app.database.view.ExpandedCaseView
import app.storage2.HtmlStorage
import app.storage2.ImageStorage
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.editor.image.ImageEditorActivity
import com.ixtadex.inspect4all.installed.main.activity.caze.CaseDetailActivity
import com.ixtadex.inspect4all.installed.main.activity.caze.CaseNewCaseActivity
import com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.BrataTraChildFragment
import id.CaseModel2
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testing.ServerTest

/** Cases, their notes and images, made on the device and synced as the case screens ask. */
@RunWith(RobolectricTestRunner::class)
class CaseSyncTest : ServerTest() {

    private fun calls(prefix: String) = server.calls.filter { it.startsWith(prefix) }

    /** Plays the camera the screen started: it writes a photo of red and blue stripes where it was asked to. */
    private fun takePhoto(screen: Activity) {
        val camera = shadowOf(screen).nextStartedActivityForResult.intent
        val photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 150) photo.setPixel(x, y, if (x / 5 % 2 == 0) RED else BLUE)
        val file = File(app.cacheDir, camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
        FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null)
        idle()
    }

    /** Opens the image editor the screen started, lets [draw] use it, confirms and hands its result back. */
    private fun editPhoto(screen: Activity, draw: (ImageEditorActivity) -> Unit) {
        val started = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(ImageEditorActivity::class.java.name, started.component!!.className)
        val editor = Robolectric.buildActivity(ImageEditorActivity::class.java, started).setup().visible()
        idle()
        draw(editor.get())
        shadowOf(editor.get()).clickMenuItem(1)
        shadowOf(screen).receiveResult(started, shadowOf(editor.get()).resultCode, shadowOf(editor.get()).resultIntent)
        editor.close()
        idle()
    }

    /** A finger drawn across the editor's picture, between two points given as parts of its width and height. */
    private fun drag(editor: Activity, x0: Float, y0: Float, x1: Float, y1: Float) {
        val panel = editor.findViewById<View>(R.id.panel)!!
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) = panel.dispatchTouchEvent(MotionEvent.obtain(t, t + step, action,
            (x0 + (x1 - x0) * step / 10) * panel.width, (y0 + (y1 - y0) * step / 10) * panel.height, 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, step)
        touch(MotionEvent.ACTION_UP, 10)
    }

    /** The colour at a point of the picture given as parts of its width and height. */
    private fun Bitmap.at(x: Float, y: Float) = getPixel((x * width).toInt(), (y * height).toInt())

    /** The case's screen, opened with the case as the cases list hands it over. */
    private fun openCase(id: String) = Robolectric.buildActivity(CaseDetailActivity::class.java, Intent(app, CaseDetailActivity::class.java)
        .putExtra("case", app.contentResolver.query(ExpandedCaseView.contentUri, null, "unique_identifier = ?", arrayOf(id), null)!!
            .use { it.moveToFirst(); CaseModel2(it) })).setup()

    private fun near(colour: Int, other: Int) = listOf(16, 8, 0).all { abs((colour shr it and 255) - (other shr it and 255)) < 60 }

    @Test
    fun aNewCaseWithAnEditedPhotoReachesTheServerAndGetsItsNumber() {
        setUp()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric's spinner otherwise reports every setSelection, also of the item already chosen,
        // which a device does not; the screen's spinners would then select each other without end.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        val screen = Robolectric.buildActivity(CaseNewCaseActivity::class.java).setup()
        try {
            idle()
            val editor = screen.get().newCaseFragment
            editor.caseNameEditText.setText("Broken handrail")
            editor.casePlusContainer.performClick()
            takePhoto(screen.get())
            // The editor's tools are shown drawing from a note below; here the photo goes through as taken.
            editPhoto(screen.get()) {}
            val picture = editor.presenter.caseEditor.newCases.single()
            screen.get().findViewById<View>(R.id.case_save)!!.performClick()
            compose.waitUntil(10_000) { idle(); requested().getInt("sync_type") == 30 }
            sync(requested())
            // Back on the main screen, which asks for a full sync when it shows again.
            sync(1)

            val id = editor.presenter.currentCase.uniqueIdentifier
            val save = server.calls.indexOf(calls("POST /mobileapi/v2/case/$id").single())
            assertTrue(server.bodies[save], server.bodies[save].contains("Broken handrail"))
            assertTrue(server.calls.toString(), calls("POST /mobileapi/v2/casefile/").any { it.endsWith("caseId=$id") })
            // Marked sent only when the server took it.
            val relation = RelationDao(app).findByFile(picture.uniqueIdentifier)
            assertTrue(relation.synced)
            // A photo's link flagged deleted on the device is deleted on the server by the next case files sync, then here.
            RelationDao(app).softDeleteAll(CaseList(listOf(relation)))
            sync(30)
            assertEquals(1, calls("DELETE /mobileapi/v2/casefile/${relation.uniqueIdentifier}").size)
            assertTrue(RelationDao(app).findDeleted().isEmpty())
            // The list shows the number the server gave it: the one after the other cases' numbers.
            val numbers = app.contentResolver.query(ExpandedCaseView.contentUri, null, null, null, null)!!
                .use { generateSequence { if (it.moveToNext()) CaseModel2(it) else null }.associate { it.uniqueIdentifier to it.number } }
            assertEquals(numbers.toString(), numbers.filterKeys { it != id }.values.maxOf { it!! } + 1, numbers[id])
        } finally {
            screen.close()
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    @Test
    fun aCaseSavedAfterItsScreenWasLeftAndResumedIsReportedOnce() {
        setUp()
        sync(1)
        val screen = openCase("case-1")
        try {
            idle()
            // The app goes to the background and comes back.
            screen.pause().stop().restart().start().resume()
            idle()
            screen.get().findViewById<View>(R.id.case_detail_fab)!!.performClick()
            compose.waitUntil(10_000) { idle(); ShadowToast.shownToastCount() > 0 }
            idle()
            assertEquals(1, ShadowToast.shownToastCount())
            assertEquals(app.getString(R.string.view_main_case_detail_case_saved), ShadowToast.getTextOfLatestToast())
        } finally {
            screen.close()
        }
    }

    /** Under native graphics, so that the editor's strokes are drawn into the picture's pixels. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNoteWithAnEditedPhotoOnACaseReachesTheServer() {
        setUp()
        sync(1)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = openCase("case-1")
        try {
            idle()
            val notes = screen.get().supportFragmentManager.fragments.single().childFragmentManager.fragments.single() as BrataTraChildFragment
            notes.view!!.findViewById<View>(R.id.plus_button)!!.performClick()
            takePhoto(screen.get())
            var pixel = 0f
            editPhoto(screen.get()) { editor ->
                fun shown() = (editor.findViewById<ImageView>(R.id.preview)!!.drawable as BitmapDrawable).bitmap
                val size = editor.findViewById<SeekBar>(R.id.size_seek_bar)!!
                pixel = 1f / editor.findViewById<View>(R.id.panel)!!.width
                size.progress = 24
                drag(editor, 0.1f, 0.2f, 0.9f, 0.2f)
                assertTrue(near(GREEN, shown().at(0.5f, 0.2f)))
                editor.findViewById<View>(R.id.undo_button)!!.performClick()
                assertFalse(near(GREEN, shown().at(0.5f, 0.2f)))
                editor.findViewById<View>(R.id.redo_button)!!.performClick()
                editor.findViewById<View>(R.id.mode_line)!!.performClick()
                size.progress = 24
                drag(editor, 0.1f, 0.8f, 0.9f, 0.8f)
                editor.findViewById<View>(R.id.mode_blur)!!.performClick()
                drag(editor, 0.3f, 0.4f, 0.7f, 0.6f)
                editor.findViewById<View>(R.id.clear_button)!!.performClick()
                assertFalse(near(GREEN, shown().at(0.5f, 0.8f)))
                editor.findViewById<View>(R.id.undo_button)!!.performClick()
            }
            val picture = notes.images.single().uniqueIdentifier
            val image = ImageStorage(app).loadBitmap(notes.images.single().fileName)
            // Cleared and undone: the pen's and the line's green strokes, and the blur: the stripes of its first
            // block (30 pixels of the editor wide) take one colour.
            assertTrue(near(GREEN, image.at(0.5f, 0.2f)))
            assertTrue(near(GREEN, image.at(0.5f, 0.8f)))
            val block = (3..27 step 2).map { image.at(0.3f + it * pixel, 0.5f) }
            assertTrue(block.toString(), block.all { near(block[0], it) })
            notes.noteEditText.setText("Handrail ordered")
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
        } finally {
            screen.close()
        }
    }

    @Test
    fun theFullSyncKeepsTheSnippetsOfRecentlyUpdatedCases() {
        setUp()
        sync(1)
        // case-1 was updated on the server today and has a document snippet.
        assertTrue(HtmlStorage(app).loadText("case-1").contains("<div class=\"case\">"))
    }

    companion object {
        const val RED = 0xFFFF0000.toInt()
        const val BLUE = 0xFF0000FF.toInt()
        const val GREEN = 0xFF00FF00.toInt()
    }
}
