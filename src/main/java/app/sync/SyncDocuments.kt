/*
 * Brings local documents in line with the server's document list. Documents marked DELETED locally
 * are handed to DeleteDocuments first. The list is then requested with the stored "documentsHash".
 * If the server returns a different hash, DocumentDiff compares the local versions and decides
 * which documents to fetch and insert, fetch and update, or delete. Updated documents that need a
 * download have their pdf file ids written to the files table. The new hash is saved only when
 * every fetch returned a body, and CleanPdf runs after the blocking block ends.
 */
package app.sync

import android.content.Context
import app.collection.CaseList
import app.query.ValueFilter as DraftQuery
import app.dao.DocumentTable
import app.dao.FilesTable
import app.dao.ListHashesTable
import app.dao.UserTable
import app.sync.diff.DocumentDiff
import app.model2.DocumentEntity
import app.model2.DocumentFileEntity
import app.model2.PathEntity
import app.progress.ProgressReporter
import app.progress.SyncEvent
import app.progress.SyncStatus
import app.query.ColumnFilter
import app.query.Query as QueryBuilder
import app.query.QueryBuilder as QueryFactory
import syncadapter.BaseSyncTask
import com.ixtadex.inspect4all.common.api.v3.model.document.toEntity
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Dispatchers
import injection.Callbacks
import kotlinx.coroutines.runBlocking

class SyncDocuments(context: Context) : BaseSyncTask(context) {
    private val api = EntryPoints.get(context.applicationContext, Callbacks.ContentProvider2::class.java).getContent()

    private val preferences = ListHashesTable(context)
    private val documentDao = DocumentTable(context)
    private val deletedDocumentDao = FilesTable(context)
    private val userDao = UserTable(context)

    override fun performSync() {
        ProgressReporter.report(SyncEvent.SyncStep.DOCUMENTS, SyncStatus.PROGRESS)

        runBlocking(Dispatchers.IO) {
            // Uuids of local documents whose client state is DELETED
            val uuidList = documentDao.readAll(documentDao.query(
                    DraftQuery(
                        ColumnFilter(QueryBuilder(QueryFactory(12).create(), documentDao.getContentUri().toString()), "client_state"),
                        DocumentEntity.EntityState.DELETED.toString()
                    ).build()
            )).uniqueIdentifiers()
            // DeleteDocuments completes before the list request below is made.
            DeleteDocuments(context, uuidList).performSync()

            val documentsHash = preferences.findByPath("documentsHash")

            // The !! throws if no user is stored, which aborts the whole sync before any document
            // is touched.
            val response = api.fallbackApi.getDocumentList(documentsHash?.hash ?: "", userDao.getUser()!!.uuid)
            val documentListModel = response.body()

            if (documentListModel != null) {
                val hash = documentListModel.hash


                // The sync runs only for a non-null server hash that differs from the stored one;
                // with no stored hash, any non-null server hash triggers it.
                if (hash != null && documentsHash?.hash != hash) {
                    val localList = documentDao.findAll()
                    // The cast throws if any stored row is not a DocumentEntity; the
                    // uuid-to-version map is all DocumentDiff gets from the local side.
                    val documentVersionList = localList.associate { Pair(it.uuid, (it as DocumentEntity).version) }

                    val resultLists = DocumentDiff(documentVersionList, documentListModel.documentsList)
                    var documentCounter = 0
                    // Deletes are not counted, so progress covers only fetches; when total is zero
                    // both fetch loops are empty and the division below never runs.
                    val total = resultLists.toInsert.size + resultLists.toUpdate.size
                    // pdf file id -> document id
                    val fileIdsToDownload = mutableMapOf<String, String>()
                    // Any missing response body clears this, which keeps the old hash so the next
                    // sync retries.
                    var allFetched = true
                    resultLists.toInsert.forEach {
                        val documentResponse = api.fallbackApi.getDocument(it.key)
                        var documentModel = documentResponse.body()
                        if (documentModel == null) allFetched = false
                        if (documentModel != null) {
                            // Progress is reported before the increment, so with total 4 the
                            // values are 0, 25, 50 and 75.
                            ProgressReporter.progress(documentCounter * 100 / total)
                            documentCounter++

                            documentDao.insert(documentModel.toEntity())
                        }
                    }

                    resultLists.toUpdate.forEach {
                        val documentResponse = api.fallbackApi.getDocument(it.key)
                        val documentModel = documentResponse.body()
                        if (documentModel == null) allFetched = false

                        if (documentModel != null) {
                            ProgressReporter.progress(documentCounter * 100 / total)
                            documentCounter++

                            documentDao.update(documentModel.toEntity())

                            // The row is read back after the update to get the stored
                            // isDownloadRequired flag.
                            val documentEntity = documentDao.findById(documentModel.id) as DocumentEntity
                            if (documentEntity.isDownloadRequired) {
                                val pdfFileId = documentModel.pdfFileId
                                if (pdfFileId != null) {
                                    // Keying by pdf file id means two documents sharing a file id
                                    // keep only the last document id.
                                    fileIdsToDownload[pdfFileId] = documentModel.id
                                }
                            }
                        }
                    }

                    resultLists.toDelete.forEach {
                        documentDao.deleteById(it.key)
                    }

                    // Only the pdf file ids (the map keys) are stored.
                    val deletedDocuments = fileIdsToDownload.map { DocumentFileEntity(it.key) }
                    deletedDocumentDao.insertAll(CaseList(deletedDocuments))
                    // Saving the hash only on a complete fetch means a partial run repeats the
                    // diff next time.
                    if (allFetched) preferences.save(PathEntity("documentsHash", hash))
                }
            }

            ProgressReporter.report(SyncEvent.SyncStep.DOCUMENTS, SyncStatus.DONE)
        }

        // Runs after runBlocking returns, whether or not the list changed.
        CleanPdf(context).performSync()
    }
}
