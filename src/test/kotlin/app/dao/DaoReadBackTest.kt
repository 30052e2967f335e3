/*
 * Writes entities through the app's DAO classes and reads them back, comparing toContentValues on
 * both sides so that every column the entity writes must round-trip. Many reads depend on joins.
 * Organizations pick up their logo files, forms their icon and title file, documents their PDF
 * file, and the expanded task and notification views their form's name and icon. For that reason
 * each test inserts the referenced file, icon and form rows alongside the row that refers to them.
 */
package app.dao

import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.collection.CaseList
import app.database.view.ExpandedNotificationView
import app.database.view.ExpandedTaskView
import app.model2.CaseEntity
import app.model2.DocumentEntity
import app.model2.DocumentFileEntity
import app.model2.ImageEntity
import app.model2.Notification
import app.model2.OrganizationEntity
import app.model2.ProcedureEntity
import app.model2.TaskRecord
import id.AttachmentRecord
import id.TextBlobRecord
import com.ixtadex.inspect4all.common.api.v3.model.organization.FeatureNoSetting
import com.ixtadex.inspect4all.common.api.v3.model.organization.OrganizationFeaturesModel
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest

/** Rows the syncs and screens write through their DAOs, read back through the app's provider. */
@RunWith(RobolectricTestRunner::class)
class DaoReadBackTest : AppTest() {
    /**
     * A getter, so every use fetches the Robolectric application context again.
     */
    private val app: Context get() = ApplicationProvider.getApplicationContext()

    /** SyncOrganization's writes; the theme and the drawer read the first organization through the provider's join. */
    @Test
    fun organizationReadsBackWithItsLogoFiles() {
        val features = OrganizationFeaturesModel(null, FeatureNoSetting, null, null, null, null, null, null, FeatureNoSetting)
        val org = OrganizationEntity(
            "org-1", 3, "Stand-in Safety Ltd", "company", null, "logo-white-1", "logo-1", "ORG-1", "1 Test Street",
            "1000 AA", "Testville", "NL", "+31 20", "2027-01-01T00:00:00.000Z", features, null
        )
        // Two file rows are stored: "logo-white-1" with ".png", and "logo-1" built from its id
        // alone. The organization above refers to both ids.
        FilesTable(app).insertAll(CaseList(listOf(DocumentFileEntity("logo-white-1", ".png", 1), DocumentFileEntity("logo-1"))))
        OrganizationTable(app).insertOrReplace(org)

        // getFirst returns a nullable value, and !! fails the test if the table is empty.
        val read = OrganizationTable(app).getFirst()!!
        // Comparing content values checks every stored column, not just the fields asserted below.
        assertEquals(org.toContentValues(), read.toContentValues())
        assertEquals(true, read.hasTrial())
        // fileName joins the identifier and the extension: "logo-white-1" plus ".png" gives
        // "logo-white-1.png".
        assertEquals("logo-white-1.png", read.secondaryLink!!.fileName)
        // This row was created without an extension, so the test checks only the identifier that
        // the join brought back.
        assertEquals("logo-1", read.tertiaryLink!!.uniqueIdentifier)
    }

    /** SyncForms, SyncIcons and SyncDocuments' rows; the draft editor reads the form, the task screen the document, both joined. */
    @Test
    fun formAndDocumentReadBackWithTheirIconAndFiles() {
        // The blob holds the UTF-8 bytes of "<svg/>". The reads below turn them back into text to
        // compare.
        val icon = ImageEntity("icon-1").apply { blob = "<svg/>".toByteArray() }
        IconTable(app).insert(icon)
        FilesTable(app).insertAll(CaseList(listOf(DocumentFileEntity("title-1", ".jpg", 1), DocumentFileEntity("pdf-1", ".pdf", 0))))
        // The last two arguments, "title-1" and "icon-1", are the ids that the form read joins on
        // to fill file and icon.
        val form = ProcedureEntity("form-1", 2, "fv-1", true, false, "Fire door", false, "FD", true, "title-1", "icon-1")
        FormTable(app).insert(form)
        val document = DocumentEntity("doc-1", 1, DateTime(2026, 3, 1, 9, 0), "Fire door, hall", "form-1", false, "REF-1", "pdf-1", "user-1")
            .apply { downloadRequired = true }
        DocumentTable(app).insert(document)

        // findById returns a base type, so the cast throws ClassCastException if the row comes
        // back as another entity.
        val readForm = FormTable(app).findById("form-1") as ProcedureEntity
        assertEquals(form.toContentValues(), readForm.toContentValues())
        assertEquals("<svg/>", String(readForm.icon!!.blob!!))
        assertEquals("title-1.jpg", readForm.file!!.fileName)

        val readDocument = DocumentTable(app).findById("doc-1") as DocumentEntity
        assertEquals(document.toContentValues(), readDocument.toContentValues())
        // The document was created as "Fire door, hall", but notes reads "Fire door", which is the
        // name of form-1. So notes is filled from the form join.
        assertEquals("Fire door", readDocument.notes)
        assertEquals("pdf-1.pdf", readDocument.file!!.fileName)
    }

    /** The task and notification lists read their rows from the expanded views: the form's name and icon come along. */
    @Test
    fun taskAndNotificationListRowsCarryTheirFormsIcon() {
        IconTable(app).insert(ImageEntity("icon-1").apply { blob = "<svg/>".toByteArray() })
        // The empty title file id means that only the icon join matters in this test.
        FormTable(app).insert(ProcedureEntity("form-1", 1, "fv-1", true, false, "Fire door", false, "FD", false, "", "icon-1"))
        DocumentTable(app).insert(DocumentEntity("doc-1", 1, DateTime(2026, 3, 1, 9, 0), "Hall", "form-1", false, null, null, "user-1"))
        // formId links the task to form-1, from which the expanded task view takes the text and
        // the icon blob.
        val task = TaskRecord().apply { name = "Boiler check"; formId = "form-1" }
        StatusQuery(app).insert(task)
        // The notification points at doc-1, and doc-1 points at form-1, so its text and blob come
        // from the form two links away.
        DateRangeQuery(app).insert(Notification().apply { name = "Due"; documentId = "doc-1"; type = 1 })

        // Queries the whole view with no projection, selection or sort, moves to the first row and
        // maps it. Each view holds a single row here, so that row is the one just inserted.
        fun <T> firstRow(uri: Uri, read: (Cursor) -> T) = app.contentResolver.query(uri, null, null, null, null)!!.use { it.moveToFirst(); read(it) }
        val taskRow = firstRow(ExpandedTaskView.contentUri) { AttachmentRecord(it) } // as TaskListAdapter reads it
        assertEquals("Boiler check", taskRow.name)
        // text is the name of the linked form, not the task's own name.
        assertEquals("Fire door", taskRow.text)
        assertEquals("<svg/>", String(taskRow.blob!!))
        val notificationRow = firstRow(ExpandedNotificationView.contentUri) { TextBlobRecord(it) } // as NotificationCursorAdapter reads it
        assertEquals("doc-1", notificationRow.documentId)
        assertEquals("Fire door", notificationRow.text)
        assertEquals("<svg/>", String(notificationRow.blob!!))
    }

    /** A task as the task editor saves it and a case as the case sync stores it read back unchanged. */
    @Test
    fun taskAndCaseReadBack() {
        val task = TaskRecord().apply {
            name = "Boiler check"; description = "Yearly"; formId = "form-1"; companyTask = true
            // date is read from the TaskRecord itself: finished falls two hours after it and
            // reminderBefore one day before it.
            finished = date.plusHours(2); reminderBefore = date.minusDays(1)
        }
        StatusQuery(app).insert(task)
        // uniqueIdentifier is already set before the insert, so the same value finds the row
        // again.
        assertEquals(task.toContentValues(), StatusQuery(app).findById(task.uniqueIdentifier)!!.toContentValues())

        val case = CaseEntity().apply {
            groupId = "group-1"; assigneeId = "user-1"; reporterId = "user-2"; name = "Leak"; description = "Roof"
            number = 7L; created = DateTime(2026, 3, 1, 9, 0); deadline = created.plusDays(10); userId = "user-1"
        }
        CaseDao(app).insert(case)
        // The cast is needed because findById returns a base type. The content values must match
        // column for column.
        assertEquals(case.toContentValues(), (CaseDao(app).findById(case.uniqueIdentifier) as CaseEntity).toContentValues())
    }
}
