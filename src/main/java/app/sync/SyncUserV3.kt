/*
 * Updates the local user when the hash of the server's user list changes, in the same steps as the
 * organization sync. The hash stored under usersHash is sent; a missing body or hash, or an
 * unchanged hash, ends the block, and USER DONE is still reported. On a version mismatch for the
 * active user's uuid, the user is fetched and replaced, and its alias JSON and picture file ids
 * are added as file rows.
 */
package app.sync

import dagger.hilt.EntryPoints
import android.content.Context
import app.dao.FilesTable
import app.dao.ListHashesTable
import app.dao.UserTable
import app.collection.CaseList
import app.model2.DocumentFileEntity
import app.model2.PathEntity
import app.progress.ProgressReporter
import app.progress.SyncEvent as SyncState
import app.progress.SyncStatus
import syncadapter.BaseSyncTask
import com.ixtadex.inspect4all.common.api.v3.model.user.toEntity
import injection.Callbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class SyncUserV3(context: Context) : BaseSyncTask(context) {
    private val api = EntryPoints.get(
        context.applicationContext,
        Callbacks.ContentProvider2::class.java
    ).getContent()
    private val userDao = UserTable(context)
    private val keyValueDao = ListHashesTable(context)
    private val fileDao = FilesTable(context)

    override fun performSync() {
        ProgressReporter.report(SyncState.SyncStep.USER, SyncStatus.PROGRESS)

        runBlocking(Dispatchers.IO) {
            val activeUser = userDao.getUser()
            val currentVersion = keyValueDao.findByPath("usersHash")

            // Check users list version
            val usersListResponse = api.fallbackApi.getUserList(
                usersHash = currentVersion?.hash ?: ""
            )

            val model = usersListResponse.body() ?: return@runBlocking
            val activeVersion = model.hash ?: return@runBlocking

            // Quit if same version
            if (currentVersion?.hash == activeVersion) {
                return@runBlocking
            }

            val missingFileIds = mutableSetOf<String>()
            // This is set to false only when getUser returns no body. The hash is then not saved,
            // so the next run sees a changed hash and tries again.
            var refreshed = true

            // If version is different, check if local or global data changed
            val diffVersion = model.usersList!![activeUser?.uuid]

            if (diffVersion != null && (activeUser == null || activeUser.version != diffVersion)) {
                // Data changed globally, need refresh
                api.fallbackApi.getUser(activeUser!!.uuid).body()
                    .also { if (it == null) refreshed = false }
                    ?.let { data ->
                        userDao.insertOrReplace(data.toEntity())
                        data.aliasJsonFileId?.let { missingFileIds.add(it) }
                        data.pictureFileId?.let { missingFileIds.add(it) }
                    }
            }

            val filesList = missingFileIds
                .filterNot { fileDao.exists(it) }
                .map { DocumentFileEntity(it) }

            // Each new row holds only the file id. Ids that FilesTable already has were filtered
            // out above, so insertAll never receives them.
            fileDao.insertAll(CaseList(filesList))

            if (refreshed) keyValueDao.save(PathEntity("usersHash", activeVersion))
        }

        ProgressReporter.report(SyncState.SyncStep.USER, SyncStatus.DONE)
    }
}
