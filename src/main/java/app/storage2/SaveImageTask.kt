/*
 * Imports one image Uri through SdStorage in performTask, then onFinished shows a success toast
 * and calls the optional listener. The context is held weakly, so once it is collected the toast
 * is skipped but the callback still runs.
 */
package app.storage2

import android.content.Context
import android.net.Uri
import android.widget.Toast
import app.storage2.TempImageImportTask.OnCompleteListener
import app.task.BaseTask
import com.ixtadex.inspect4all.deopnameapp.R
import java.lang.ref.WeakReference

class SaveImageTask(context: Context?, private val uri: Uri, private val callback: OnCompleteListener?) : BaseTask<Void>() {

    private val contextRef = WeakReference(context)

    override suspend fun performTask() {
        SdStorage(contextRef.get()).importImage(uri)
    }

    override fun onFinished() {
        val context = contextRef.get()
        if (context != null) Toast.makeText(context, context.getString(R.string.success_image_saved), Toast.LENGTH_LONG).show()
        callback?.onComplete()
    }
}
