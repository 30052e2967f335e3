/*
 * Downloads the stored content of file records that are still pending and removes file records
 * that nothing references any more. performSync reads the pending file rows, drops the
 * unreferenced ones found by a join query, and then finds each remaining file's owner, checking
 * documents, then forms, then the organization and user. It calls requestFile with that owner's
 * uuid, which writes the bytes through SessionStorage and marks the entity as downloaded. All
 * entities are then written back in one updateAll. Deleting the orphaned rows and their stored
 * files runs afterwards in a separate coroutine that performSync does not wait for.
 */
package app.sync

import android.content.Context
import com.ixtadex.inspect4all.common.api.v3.model.file.FileSourceType
import app.dao.DocumentTable
import app.dao.FilesTable
import app.dao.FormTable
import app.dao.OrganizationTable
import app.dao.UserTable
import app.database.InspectDatabase
import app.model2.DocumentEntity
import app.model2.DocumentFileEntity
import app.model2.ProcedureEntity
import app.model2.SyncEntity
import app.storage2.SessionStorage
import app.query.QueryBuilder
import app.collection.CaseList
import dagger.hilt.EntryPoints
import injection.Callbacks.ContentProvider2
import syncadapter.BaseSyncTask
import app.progress.ProgressReporter
import app.progress.SyncEvent.SyncStep
import app.progress.SyncStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.query.ColumnFilter
import app.query.Query
import app.query.ValueFilter as DraftQuery
import app.query.ValueFilter as FileQuery
import java.util.regex.Pattern

class SyncFiles(context: Context) : BaseSyncTask(context) {
    private val api = EntryPoints.get(context.applicationContext, ContentProvider2::class.java).getContent()

    private val fileDatabase = FilesTable(context)
    private val documentDatabase = DocumentTable(context)
    private val formDatabase = FormTable(context)

    private val fileStore = SessionStorage(context)

    /**
     * Read once when the task is built, so the organization and user matching below uses this
     * snapshot; either may be null, which the safe calls below treat as no match.
     */
    private val activeOrganization = OrganizationTable(context).getFirst()
    private val activeUser = UserTable(context).getUser()

    /**
     * Returns true only when the response had a body and SessionStorage reported that the save
     * succeeded; a response without a body returns false and leaves the entity untouched.
     */
    suspend fun requestFile(fileEntity: DocumentFileEntity, type: FileSourceType, uuid: String): Boolean {
        val result = api.fallbackApi.downloadFile(fileEntity.uuid, type, uuid, null, null, null, null)

        val body = result.body()
        if (body != null) {
            // The flag is set only once saveFile reports that storing worked.
            val contentDisposition = result.raw().headers["Content-Disposition"]
            contentDisposition?.let {
                // Extension is whatever follows the last dot of the file name, without its closing quote
                val regex = Pattern.compile("(?<=\\.)[^.\"]*(?=\"?$)")
                val matcher = regex.matcher(contentDisposition)
                // For example filename="scan.page1.pdf" yields ".pdf"; a header with no matching
                // extension gives an empty string, and when the header is absent the entity keeps
                // its previous extension.
                fileEntity.extension = if (matcher.find(0)) "." + matcher.group() else ""
            }

            val saved = fileStore.saveFile(fileEntity.uuid, fileEntity.extension!!, body.bytes())
            if (saved) fileEntity.downloaded = 1
            return saved
        }
        return false
    }

    override fun performSync() {
        ProgressReporter.report(SyncStep.FILES, SyncStatus.PROGRESS)

        lateinit var filesToDelete: CaseList<SyncEntity>
        // Blocks the sync thread until the lookups, downloads and write-back finish, so DONE is
        // reported only after all of them.
        runBlocking(Dispatchers.IO) {
            val filesQuery = QueryBuilder(12).build().from(app.data.tables.FilesTable2.contentUri)
            val filterQuery = ColumnFilter(filesQuery, "downloaded")
            // Selects the file rows whose downloaded column is filtered on "0"; these are the
            // candidates for download.
            val ignoredQuery = fileDatabase.query(DraftQuery(filterQuery, "0").build())
            val downloadedFiles = fileDatabase.readAll(ignoredQuery)
            // Files no longer referenced by any form, document, organization or user
            val inspectDatabase = InspectDatabase(fileDatabase.context)
            try {
            // Each LEFT JOIN leaves its columns null when no row refers to the file, so the WHERE
            // clause keeps only files that no form, document, organization or user row points to.
            filesToDelete = fileDatabase.readAll(
                    inspectDatabase.writableDatabase.rawQuery("SELECT files_v3.* FROM files_v3 LEFT JOIN form ON files_v3.unique_identifier = form.titlePagePictureId LEFT JOIN document ON files_v3.unique_identifier = document.pdf_file_id LEFT JOIN organization ON files_v3.unique_identifier = organization.aliasJsonFileId OR files_v3.unique_identifier = organization.logoWhiteFileId OR files_v3.unique_identifier = organization.logoFileId LEFT JOIN user ON files_v3.unique_identifier = user.pictureFileId OR files_v3.unique_identifier = user.aliasJsonFileId WHERE titlePagePictureId IS NULL AND pdf_file_id IS NULL AND organization.aliasJsonFileId IS NULL AND logoWhiteFileId IS NULL AND organization.logoFileId IS NULL AND user.pictureFileId IS NULL AND user.aliasJsonFileId IS NULL", null)
            )
            } finally {
                // Closing in finally releases the database helper even when the query throws.
                inspectDatabase.close()
            }
            // Orphaned files are not downloaded; this removal depends on entity equality matching
            // rows that came from the two different queries.
            downloadedFiles.removeAll(filesToDelete)

            for ((i, entity) in downloadedFiles.withIndex()) {
                val file = entity as DocumentFileEntity
                // Integer percent of files started: with 4 files this reports 0, 25, 50 and 75.
                // The loop body never runs on an empty list, so the size is never zero here.
                ProgressReporter.setProgress(i * 100 / downloadedFiles.size)

                val documentQuery = Query(QueryBuilder(12).build(), documentDatabase.contentUri.toString())
                val documentFilterQuery = ColumnFilter(documentQuery, "pdf_file_id")
                val documentDraftQuery = DraftQuery(documentFilterQuery, file.uuid)
                val doc = documentDatabase.readFirst(documentDatabase.query(documentDraftQuery.build())) as DocumentEntity?
                val documentUuid = doc?.uuid
                // The first owner found decides the source type and the uuid passed to the
                // download API.
                if (documentUuid != null) {
                    if (requestFile(file, FileSourceType.DOCUMENT, documentUuid)) {
                        // Only the document branch records a successful download on its owner; the
                        // form branch ignores the result of requestFile.
                        documentDatabase.updateDownloadState(documentUuid, false)
                    }
                } else {
                    val filterQuery = QueryBuilder(12).build().from(app.data.tables.FormTable2.contentUri)
                    val filterColumnQuery = ColumnFilter(filterQuery, "titlePagePictureId")
                    val fileDraftQuery = FileQuery(filterColumnQuery, file.uuid)
                    val procedure = formDatabase.readFirst(formDatabase.query(fileDraftQuery.build())) as ProcedureEntity?
                    val procedureUuid = procedure?.uuid
                    if (procedureUuid != null) {
                        requestFile(file, FileSourceType.FORM, procedureUuid)
                    } else {
                        // The organization check and the user check are independent, so a file id
                        // that matches both would be requested twice.
                        if (file.uuid == activeOrganization?.aliasJsonFileId
                                || file.uuid == activeOrganization?.logoWhiteFileId
                                || file.uuid == activeOrganization?.logoFileId) {
                            requestFile(file, FileSourceType.ORGANIZATION, activeOrganization!!.uuid)
                        }
                        if (file.uuid == activeUser?.pictureFileId
                                || file.uuid == activeUser?.aliasJsonFileId) {
                            requestFile(file, FileSourceType.USER, activeUser!!.uuid)
                        }
                    }
                }
            }

            // Persists the downloaded flag and extension that requestFile set on the entities;
            // entities whose download failed are written back with their earlier values.
            fileDatabase.updateAll(downloadedFiles)
        }

        ProgressReporter.report(SyncStep.FILES, SyncStatus.DONE)

        // performSync returns before this finishes. filesToDelete has been assigned because
        // runBlocking has already returned. Database rows are deleted first, then the stored files
        // by their fileName.
        CoroutineScope(Dispatchers.IO).launch {
            if (filesToDelete.isNotEmpty()) {
                fileDatabase.deleteEntities(filesToDelete)

                for (file in filesToDelete) {
                    fileStore.deleteFile((file as DocumentFileEntity).fileName)
                }
            }
        }
    }
}
