/*
 * Shows a downloaded template preview. On success, or when the file already exists, it loads a PNG
 * from app storage into the fragment's preview image; on an error or no result it shows a
 * snackbar.
 */
package app.form.template

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.google.android.material.snackbar.Snackbar
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.installed.main.fragment.form.template.TemplateFragment
import app.task2.DownloadFileTask
import app.task2.DownloadFileTask.DownloadResult
import java.io.File

class TemplateDownloadCallback(val fragment: TemplateFragment) : DownloadFileTask.Callback {
    override fun onResult(fileName: String, result: DownloadResult?) {
        when (result) {
            DownloadResult.SUCCESS, DownloadResult.FILE_ALREADY_EXISTS -> {
                if (fileName != null) {
                    // Returns quietly when the fragment has lost its context or binding, because
                    // then neither the file path nor the image view can be reached.
                    val context = fragment.context ?: return
                    val binding = fragment.binding ?: return
                    val imgFile = File(
                        File(context.filesDir, "session"),
                        "$fileName.png"
                    )
                    // BitmapFactory.decodeFile returns null when the file is missing or can't be
                    // decoded, which leaves the image view empty.
                    val imageBitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
                    binding.templatePreviewImage.setImageBitmap(imageBitmap)
                }
            }
            DownloadResult.ERROR, null -> {
                fragment.view?.let { Snackbar.make(it, R.string.error_download_file, Snackbar.LENGTH_LONG).show() }
            }
        }
    }
}
