/*
 * Handles a finished PDF download for a TemplateFragment. A success or an already present file
 * opens that file, while an error or a missing result shows a snackbar.
 */
package app.form.template

import com.google.android.material.snackbar.Snackbar
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.installed.main.fragment.form.template.TemplateFragment
import app.model2.DocumentFileEntity
import app.task2.DownloadFileTask
import app.task2.DownloadFileTask.DownloadResult
import app.endpoint.ErrorDialogs

class PdfDownloadCallback(val fragment: TemplateFragment) : DownloadFileTask.Callback {
    override fun onResult(
        fileId: String,
        result: DownloadResult?
    ) {
        when (result) {
            DownloadResult.SUCCESS, DownloadResult.FILE_ALREADY_EXISTS -> {
                if (fileId != null) {
                    // The id is paired with a .pdf extension so that ErrorDialogs.openFile can
                    // open it with the fragment's context.
                    val file = DocumentFileEntity(fileId, ".pdf", 0)
                    ErrorDialogs.openFile(fragment.context, file)
                }
            }
            DownloadResult.ERROR, null -> {
                val view = fragment.view
                // Fragment.view is null while the fragment has no view, and in that case the error
                // message is dropped.
                if (view != null) {
                    Snackbar.make(view, R.string.error_download_file, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }
}
