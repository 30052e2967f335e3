/*
 * Removes icons that no form references and refreshes the remaining ones from the server.
 * Unreferenced icons are found with a LEFT JOIN against the form table and deleted first, so no
 * version check is spent on them. For each remaining icon, the server version is compared with the
 * stored one. On a mismatch the SVG data is downloaded and both the blob and the version are set.
 * All icons are then written back with a single updateAll.
 */
package app.sync

import android.content.Context
import app.dao.IconTable
import app.model2.ImageEntity
import app.database.InspectDatabase
import syncadapter.BaseSyncTask
import app.progress.ProgressReporter
import app.progress.SyncEvent
import app.progress.SyncStatus
import com.ixtadex.inspect4all.common.api.v3.model.icon.request.IconFormat
import dagger.hilt.EntryPoints
import injection.Callbacks
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class SyncIcons(context: Context): BaseSyncTask(context) {

    @Throws(IOException::class, InterruptedException::class)
    override fun performSync() {
        ProgressReporter.report(SyncEvent.SyncStep.ICONS, SyncStatus.PROGRESS)
        runBlocking(Dispatchers.IO) {
            val contentContainer = EntryPoints.get(
                context.applicationContext,
                Callbacks.ContentProvider2::class.java
            )
            val api = contentContainer.getContent()
            val table = IconTable(context)

            // Delete icons no form uses any more
            val db = InspectDatabase(context)
            // Icons with no matching form row come back with form.iconId NULL, so the WHERE clause
            // keeps exactly the unreferenced icons.
            val cursor = db.writableDatabase.rawQuery(
                "SELECT icon.* " +
                        "FROM icon " +
                        "LEFT JOIN form ON icon.unique_identifier = form.iconId " +
                        "WHERE form.iconId IS NULL", null
            )
            // The cursor and database are closed in finally even if reading fails, and this
            // happens before the deletion goes through the table.
            val toRemove = try {
                table.readAll(cursor)
            } finally {
                cursor.close()
                db.close()
            }
            table.deleteEntities(toRemove)

            val icons = table.findAll()

            icons.forEachIndexed { i, entity ->
                val it = entity as ImageEntity
                // The percent uses the index before the icon is processed, so 4 icons report 0,
                // 25, 50 and 75.
                ProgressReporter.reportPercent(i * 100 / icons.size)
                val key = it.uuid
                val response = api.fallbackApi.getIconVersion(key).body()
                if (response != null) {
                    val serverVersion = response.version
                    if (serverVersion != it.version) {
                        // Download the icon and set it locally
                        val format = IconFormat.SVG
                        val response2 = api.fallbackApi.getIconData(key, format.value)
                        val data = response2.body()
                        // The version changes only together with the data, so a failed download
                        // keeps the old version and the mismatch is seen again on the next run.
                        if (data != null) {
                            it.blob = data.bytes()
                            it.version = serverVersion
                        }
                    }
                }
            }
            // Every icon is written back, including those left unchanged.
            table.updateAll(icons)
            ProgressReporter.report(SyncEvent.SyncStep.ICONS, SyncStatus.DONE)
        }
    }


}
