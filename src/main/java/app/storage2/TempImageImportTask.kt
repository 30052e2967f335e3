/*
 * Imports images by first re-encoding each Uri as a JPEG in TempStorage, then importing that
 * temporary copy's Uri through SdStorage. After the loop, temp files whose names start with
 * "_image_" are deleted. onFinished shows a success toast only if the weakly held context is still
 * alive.
 */
package app.storage2

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import app.endpoint.BitmapUtils
import app.task.BaseTask
import com.ixtadex.inspect4all.deopnameapp.R
import java.lang.ref.WeakReference
import java.util.UUID

class TempImageImportTask (context: Context?, private val uris: List<Uri>) : BaseTask<Void>() {

    interface OnCompleteListener {

        fun onComplete()
    }

    private val contextRef = WeakReference(context)
    private val callback: OnCompleteListener? = null

    override suspend fun performTask() {
        val sdStorage = SdStorage(contextRef.get())
        val tempStorage = TempStorage(contextRef.get())

        for (uri in uris) {
            // A random UUID per Uri keeps temp names distinct within one run.
            val file = tempStorage.createTempFile(UUID.randomUUID().toString())
            tempStorage.writeJpeg(file, BitmapUtils.fromUri(contextRef.get(), uri))
            sdStorage.importImage(tempStorage.getUri(file))
        }

        // A null listing becomes an empty list through orEmpty, so nothing is deleted.
        val fileList = tempStorage.listFiles()?.filter { it.name.startsWith("_image_") }.orEmpty()

        for (child in fileList) {
            if (child != null) {
                tempStorage.deleteFile(child)
            } else { Log.w("TempStorage", "No temp file with prefix _image_ was found"); break }
        }
    }

    override fun onFinished() {
        val context = contextRef.get()
        if (context != null) Toast.makeText(context, context.getString(R.string.success_image_saved), Toast.LENGTH_LONG).show()
        callback?.onComplete()
    }
}
