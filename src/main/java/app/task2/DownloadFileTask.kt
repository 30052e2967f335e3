/*
 * Downloads a file by name into session storage unless a copy under the same storage name already
 * exists. It then records the saved file in the files table and reports a DownloadResult to the
 * callback. performTask decides the result, and onFinished passes it on together with the file
 * name.
 */
package app.task2

import android.content.Context
import android.util.Log
import app.api.Api
import app.dao.FilesTable
import app.model2.DocumentFileEntity
import app.storage2.SessionStorage
import app.task.BaseTask

class DownloadFileTask(
    private val context: Context,
    private val fileName: String,
    private val fileType: Int,
    private val callback: Callback?,
) : BaseTask<Any>() {
    private var result: DownloadResult? = null

    override suspend fun performTask() {
        val storage = SessionStorage(context)
        // File type 2 is stored as a PNG, every other type as a PDF
        val storageName = if (fileType == 2) "$fileName.png" else "$fileName.pdf"

        // The check uses the name with its extension appended, while saveFile below takes the name
        // and the extension as separate arguments.
        if (storage.exists3(storageName)) {
            result = DownloadResult.FILE_ALREADY_EXISTS
            return
        }

        val bytes = Api(context).blob(fileName, null, null, true)
        // A missing or empty download returns before result is set, so the callback receives null
        // rather than ERROR.
        if (bytes == null || bytes.isEmpty()) {
            Log.w("DownloadTemplatePreview", "File $fileName has no data!")
            return
        }

        val saved = if (fileType == 2) {
            // The table row is inserted only after the file has been written, and only when
            // saveFile returns true.
            storage.saveFile(fileName, ".png", bytes).also {
                if (it) FilesTable(context).insert(DocumentFileEntity(fileName, ".png", 1))
            }
        } else {
            storage.saveFile(fileName, ".pdf", bytes).also {
                if (it) FilesTable(context).insert(DocumentFileEntity(fileName, ".pdf", 1))
            }
        }

        result = if (saved) DownloadResult.SUCCESS else DownloadResult.ERROR
    }

    override fun onFinished() {
        callback?.onResult(fileName, result)
    }

    enum class DownloadResult {
        ERROR,
        FILE_ALREADY_EXISTS,
        SUCCESS
    }

    fun interface Callback {
        fun onResult(fileName: String, result: DownloadResult?)
    }
}
