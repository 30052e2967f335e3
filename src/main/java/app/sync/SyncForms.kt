/*
 * Brings the local form table in line with the server's form list and records the icons and
 * title-page pictures those forms use. It reads the stored "formsHash", requests the form list
 * with it, and stops early when there is no body, no hash, or an unchanged hash. Otherwise it
 * compares local uuid-to-version pairs with the server list, fetches and inserts or updates each
 * new or changed form, and deletes removed ones. It then adds placeholder rows for the referenced
 * icons and missing pictures. The new hash is stored only if every form fetch succeeded, so an
 * interrupted run is compared again in full next time.
 */
package app.sync

import android.content.Context
import app.api.ApiV3
import app.dao.FilesTable
import app.dao.FormTable
import app.dao.IconTable
import app.dao.ListHashesTable
import app.collection.CaseList
import app.model2.DocumentFileEntity
import app.model2.ImageEntity
import app.model2.PathEntity
import app.model2.ProcedureEntity
import kotlin.jvm.internal.Ref.IntRef as Counter
import syncadapter.BaseSyncTask
import app.sync.diff.DocumentDiff
import app.progress.ProgressReporter
import app.progress.SyncEvent
import app.progress.SyncStatus
import com.ixtadex.inspect4all.common.api.v3.model.form.toEntity
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException
import dagger.hilt.EntryPoints
import injection.Callbacks
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class SyncForms(context: Context): BaseSyncTask(context) {

    val api: ApiV3
    val settings: ListHashesTable
    val forms: FormTable
    val pictures: FilesTable
    val icons: IconTable

    init {
        val contentProvider = EntryPoints.get(
            context.applicationContext,
            Callbacks.ContentProvider2::class.java
        ).getContent()
        api = contentProvider
        settings = ListHashesTable(context)
        forms = FormTable(context)
        pictures = FilesTable(context)
        icons = IconTable(context)
    }

    @Throws(ResponseValidationException::class, IOException::class, InvalidTokenException::class, InterruptedException::class)
    override fun performSync() {
        ProgressReporter.report(SyncEvent.SyncStep.FORMS, SyncStatus.PROGRESS)
        runBlocking(Dispatchers.IO) {
            val serverHashEntity = settings.findByPath("formsHash")
            // With no stored hash, an empty string is sent.
            val hash = serverHashEntity?.hash ?: ""
            val response = api.fallbackApi.getFormList(hash)
            val formList = response.body() ?: run {
                ProgressReporter.report(SyncEvent.SyncStep.FORMS, SyncStatus.DONE)
                return@runBlocking
            }
            val newHash = formList.hash
            // A null hash, or one equal to the stored value, leaves nothing to apply, and the step
            // is still reported as done.
            if (newHash == null || serverHashEntity?.hash == newHash) {
                ProgressReporter.report(SyncEvent.SyncStep.FORMS, SyncStatus.DONE)
                return@runBlocking
            }

            // The cast expects every stored form to be a ProcedureEntity, and the resulting
            // uuid-to-version map is what the diff compares against.
            val localForms = forms.findAll().associate { it.uuid to (it as ProcedureEntity).version }
            val diff = DocumentDiff(localForms, formList.formsList)

            val counter = Counter()
            var complete = true
            // This is the progress denominator shared by both fetch loops. When it is zero neither
            // loop runs, so no division by zero happens.
            val updateSize = diff.toInsert.size + diff.toUpdate.size

            val neededIconIds = HashSet<String>()
            val neededImageIdsToTypeMap = HashMap<String, String>()
            for ((key, _) in diff.toInsert.entries) {
                // A missing body marks the run incomplete and skips the form, which keeps the old
                // hash at the end.
                val form = api.fallbackApi.getForm(key).body().also { if (it == null) complete = false } ?: continue
                // The percent is taken before the increment, so 4 forms report 0, 25, 50 and 75.
                ProgressReporter.reportPercent(counter.element*100 / updateSize)
                counter.element++
                forms.insert(form.toEntity())
                neededIconIds.add(form.iconId)

                val titlePageImageId = form.titlePagePictureId
                // Only pictures not already in the files table are queued, and keying the map by
                // image id collapses a picture shared by several forms into one entry.
                if (titlePageImageId != null && !pictures.exists(titlePageImageId)) {
                    neededImageIdsToTypeMap[titlePageImageId] = form.id
                }
            }

            for ((key, _) in diff.toUpdate.entries) {
                val form = api.fallbackApi.getForm(key).body().also { if (it == null) complete = false } ?: continue
                ProgressReporter.reportPercent(counter.element*100 / updateSize)
                counter.element++
                forms.update(form.toEntity())
                neededIconIds.add(form.iconId)

                val titlePageImageId = form.titlePagePictureId
                if (titlePageImageId != null && !pictures.exists(titlePageImageId)) {
                    neededImageIdsToTypeMap[titlePageImageId] = form.id
                }
            }

            for ((key, _) in diff.toDelete.entries) {
                forms.deleteById(key)
            }

            // Insert requested Identifiers
            for (iconId in neededIconIds) {
                icons.insert(ImageEntity(iconId))
            }
            // Only the map keys are used, and each becomes one DocumentFileEntity row.
            pictures.insertAll(CaseList(neededImageIdsToTypeMap.entries.map { DocumentFileEntity(it.key) }))
            if (complete) settings.save(PathEntity("formsHash", newHash))
            ProgressReporter.report(SyncEvent.SyncStep.FORMS, SyncStatus.DONE)
        }
    }
}
