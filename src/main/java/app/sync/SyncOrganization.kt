/*
 * Updates the local organization when the hash of the server's organization list changes. The hash
 * stored under organizationsHash is sent, and the task stops if the body or hash is missing or the
 * hash is unchanged. Otherwise the version listed for the local organization's uuid is compared;
 * on a mismatch the organization is fetched and replaced, and its referenced file ids are queued
 * as file rows. The new hash is then saved unless the fetch returned no body.
 */
package app.sync

import dagger.hilt.EntryPoints
import android.content.Context
import app.dao.FilesTable
import app.dao.ListHashesTable
import app.dao.OrganizationTable
import app.collection.CaseList
import app.model2.DocumentFileEntity
import app.model2.PathEntity
import app.progress.ProgressReporter
import app.progress.SyncEvent as SyncState
import app.progress.SyncStatus
import syncadapter.BaseSyncTask
import com.ixtadex.inspect4all.common.api.v3.model.organization.toEntity
import injection.Callbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class SyncOrganization(context: Context) : BaseSyncTask(context) {
    private val api = EntryPoints.get(
        context.applicationContext,
        Callbacks.ContentProvider2::class.java
    ).getContent()
    private val organizationDao = OrganizationTable(context)
    private val keyValueDao = ListHashesTable(context)
    private val fileDao = FilesTable(context)

    override fun performSync() {
        ProgressReporter.report(SyncState.SyncStep.ORGANIZATION, SyncStatus.PROGRESS)

        runBlocking(Dispatchers.IO) {
            val organization = organizationDao.getFirst()
            val keyValueModel = keyValueDao.findByPath("organizationsHash")

            // Check organizations list version
            val organizationListResponse = api.fallbackApi.getOrganizationList(
                organizationsHash = keyValueModel?.hash ?: ""
            )

            // return@runBlocking leaves only the block, so the DONE report below still runs on
            // every early exit.
            val model = organizationListResponse.body() ?: return@runBlocking
            val activeVersion = model.hash ?: return@runBlocking

            // Quit if same version
            if (keyValueModel?.hash == activeVersion) {
                return@runBlocking
            }

            val missingFileIds = HashSet<String>()
            var refreshed = true

            // If version is different, check if local or global data changed
            val diffVersion = model.organizationsList!![organization?.uuid]

            // A null entry means the list holds no version for this uuid, and nothing is fetched.
            // For example, with a local version of 4 and a listed version of 5, the organization
            // is fetched and replaced.
            if (diffVersion != null) {
                if (organization == null || diffVersion != organization.version) {
                    // Data changed globally, need refresh
                    api.fallbackApi.getOrganization(organization!!.uuid).body()
                        .also { if (it == null) refreshed = false }
                        ?.let { data ->
                            organizationDao.insertOrReplace(data.toEntity())
                            data.aliasJsonFileId?.let { missingFileIds.add(it) }
                            data.logoWhiteFileId?.let { missingFileIds.add(it) }
                            data.logoFileId?.let { missingFileIds.add(it) }
                        }
                }
            }

            // The set drops duplicate ids, so a logo and a white logo that share one id give a
            // single row; ids already in FilesTable are skipped.
            val filesList = missingFileIds
                .filterNot { fileDao.exists(it) }
                .map { DocumentFileEntity(it) }

            fileDao.insertAll(CaseList(filesList))

            if (refreshed) keyValueDao.save(PathEntity("organizationsHash", activeVersion))
        }

        ProgressReporter.report(SyncState.SyncStep.ORGANIZATION, SyncStatus.DONE)
    }
}
