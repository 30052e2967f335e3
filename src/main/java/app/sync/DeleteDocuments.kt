/*
 * Deletes the given documents on the server and then locally, one uuid at a time. runBlocking on
 * IO keeps performSync waiting until every uuid is handled. Progress is reported as DOCUMENTS in
 * progress before the loop starts.
 */
package app.sync

import dagger.hilt.EntryPoints
import android.content.Context
import app.dao.DocumentTable
import app.model2.DocumentEntity
import app.progress.ProgressReporter
import app.progress.SyncEvent as SyncState
import app.progress.SyncStatus
import app.storage2.SessionStorage
import syncadapter.BaseSyncTask
import injection.Callbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class DeleteDocuments(context: Context, private val documentUuids: List<String>) : BaseSyncTask(context) {
    private val api = EntryPoints.get(
        context.applicationContext,
        Callbacks.ContentProvider2::class.java
    ).getContent()
    private val documentDao = DocumentTable(context)

    override fun performSync() {
        ProgressReporter.report(SyncState.SyncStep.DOCUMENTS, SyncStatus.PROGRESS)

        runBlocking(Dispatchers.IO) {
            val fileManager = SessionStorage(context)
            var counter = 0

            for (uuid in documentUuids) {
                // Delete server side
                val apiResponse = api.fallbackApi.deleteDocument(uuid)

                // Local data is touched only after the server accepts the delete, so a uuid whose
                // delete failed keeps its record and file on the device.
                if (apiResponse.isSuccessful) {
                    // Delete locale side
                    val document = documentDao.findById(uuid) as DocumentEntity

                    val fileName = document.file?.fileName

                    if (fileName != null) {
                        if (fileManager.exists3(fileName)) {
                            // Delete file from storage
                            fileManager.deleteFile(fileName)
                        }
                    }

                    // Delete document
                    counter += documentDao.deleteEntities(listOf(document))
                }
            }
        }
    }
}
