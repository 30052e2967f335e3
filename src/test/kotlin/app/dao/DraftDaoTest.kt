/*
 * Exercises DraftDao on drafts made from one shared form. A draft's json is written to
 * files/json/<uniqueIdentifier>.json, while the row's jsonFile keeps only that identifier. An
 * update rewrites the file and a delete removes it. The other tests check countPending and the
 * WelriNiaView draft count against drafts with statuses 1, 4 and 5, and that unlockAll clears the
 * lock on every draft without touching its json file.
 */
package app.dao

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.database.view.WelriNiaView
import app.model2.Draft
import app.model2.FormVersion
import app.model2.ProcedureEntity
import app.storage2.JsonStorage
import id.IndexedRow
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest

/** The draft editor's saves through DraftDao, and the unlocking the application runs at start. */
@RunWith(RobolectricTestRunner::class)
class DraftDaoTest : AppTest() {
    private val app: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Every draft built from this form refers to "form-1" and its version "fv-1". The second test
     * stores that version through ShareDao so the view can join it.
     */
    private val form = ProcedureEntity("form-1", 1, "fv-1", true, false, "Fire door", false, "FD", false, "", "")

    @Test
    fun theDraftsJsonIsKeptInJsonUuidJson() {
        // Before the insert, jsonFile holds the json text itself.
        val draft = Draft(form).apply { jsonFile = """{"door":"ok"}"""; status = 4 }
        DraftDao(app).insert(draft)
        // The file name is the draft's uniqueIdentifier plus ".json", inside the json folder under
        // filesDir.
        val file = File(app.filesDir, "json/${draft.uniqueIdentifier}.json")

        val stored = DraftDao(app).findById(draft.uniqueIdentifier) as Draft
        // After the read, jsonFile holds the file's base name, the uniqueIdentifier, rather than
        // the text.
        assertEquals(draft.uniqueIdentifier, stored.jsonFile)
        assertEquals(draft.toContentValues(), stored.toContentValues())
        assertEquals("""{"door":"ok"}""", file.readText())

        // the editor sets the page's json again and saves
        stored.jsonFile = """{"door":"broken"}"""
        DraftDao(app).update(stored)
        // The read again returns only the identifier. JsonStorage.loadText turns it back into the
        // text, which must be the updated json.
        assertEquals("""{"door":"broken"}""", JsonStorage(app).loadText((DraftDao(app).findById(draft.uniqueIdentifier) as Draft).jsonFile))

        DraftDao(app).delete(stored)
        // Deleting the row must also remove the json file.
        assertFalse(file.exists())
    }

    /** The lock and switch-account screens count the drafts not yet synced; the form grid counts a form's open drafts. */
    @Test
    fun pendingDraftsAndTheFormGridsDraftCountFollowTheStatus() {
        FormTable(app).insert(form)
        ShareDao(app, 1).insert(FormVersion("fv-1", "form-1", "fv-1.edit", "fv-1.final"))
        DraftDao(app).insert(Draft(form).apply { jsonFile = "{}"; status = 1 }) // as the server sent it
        DraftDao(app).insert(Draft(form).apply { jsonFile = "{}"; status = 4 }) // saved in the editor
        DraftDao(app).insert(Draft(form).apply { jsonFile = "{}"; status = 5 }) // finalized, uploaded on the next sync

        // Of the statuses 1, 4 and 5, two drafts count as pending, so status 1 is left out.
        assertEquals(2, DraftDao(app).countPending())
        // findAll(false) still returns all three drafts, whatever their status, which sorts to [1,
        // 4, 5].
        assertEquals(listOf(1, 4, 5), DraftDao(app).findAll(false).filterIsInstance<Draft>().map { it.status }.sorted())
        app.contentResolver.query(WelriNiaView.contentUri, null, null, null, null)!!.use {
            it.moveToFirst()
            // Of the three drafts of form-1, the view counts two.
            assertEquals(2, IndexedRow(it).draftCount)
        }
    }

    @Test
    fun unlockAllUnlocksTheLockedDrafts() {
        val locked = Draft(form).apply { jsonFile = "{}"; locked = true; status = 4 }
        val open = Draft(form).apply { jsonFile = "{}"; status = 1 }
        DraftDao(app).insert(locked)
        DraftDao(app).insert(open)

        // Acts on every draft in the table, with no argument choosing which ones.
        DraftDao(app).unlockAll()

        // findAll(true) is expected to return both rows, and neither may still be locked.
        val drafts = DraftDao(app).findAll(true).filterIsInstance<Draft>()
        assertEquals(2, drafts.size)
        assertFalse(drafts.any { it.locked })
        // The locked draft's json file still holds the same text after the unlock.
        assertEquals("{}", File(app.filesDir, "json/${locked.uniqueIdentifier}.json").readText())
    }
}
