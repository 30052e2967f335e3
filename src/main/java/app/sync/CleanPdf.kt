/*
 * Removes locally stored files of documents that OldEntityFilter selects for the current time and
 * an age threshold read from preferences. performSync starts the work on an IO coroutine and
 * returns at once, so the removal finishes after the call has returned. Only the stored file and
 * its FilesTable row are deleted; the document record stays.
 */
package app.sync

import android.content.Context
import android.preference.PreferenceManager
import app.dao.DocumentTable
import app.dao.FilesTable
import app.dao.OldEntityFilter
import app.model2.DocumentEntity
import app.storage2.SessionStorage
import syncadapter.BaseSyncTask
import app.prefs.PreferenceUtils as Prefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class CleanPdf(context: Context) : BaseSyncTask(context) {
    private val documentDao = DocumentTable(context)
    private val fileDao = FilesTable(context)

    override fun performSync() {
        val fileManager = SessionStorage(context)
        var counter = 0

        CoroutineScope(Dispatchers.IO).launch {

            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // The default is 30, and a stored 0 or negative value becomes 1, so the filter never
            // gets a threshold below 1.
            val pdfRemoveThreshold = Prefs.getInt(preferences, "preference_pdf_remove_threshold", 30)
                .coerceAtLeast(minimumValue = 1)

            val today = DateTime.now()

            // Select documents
            documentDao.findAll()
                .filter(OldEntityFilter(today, pdfRemoveThreshold))
                .map { it as DocumentEntity }
                .forEach {
                    val fileName = it.file?.fileName

                    if (fileName != null) {
                        if (fileManager.exists3(fileName)) {
                            // Delete file from storage
                            fileManager.deleteFile(fileName)

                            // This is reached only when the file was found on storage, so a files
                            // row whose file is already gone stays in place.
                            fileDao.deleteById(it.pdfFileId)

                            counter++
                        }
                    }
                }
        }

    }
}
