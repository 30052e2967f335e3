package images

import android.content.Context
import android.content.Intent
import android.os.Handler

/**
 * Adds the image or images of a picker result to the view model, off the main thread, and
 * publishes the list through [handler] once all are added.
 */
class ImageIntentLoader(
    private val viewModel: ImageViewModel,
    private val context: Context,
    private val data: Intent,
    private val handler: Handler
) : Runnable {
    override fun run() {
        val clip = data.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) {
                viewModel.addImage(context, clip.getItemAt(i).uri)
            }
        } else {
            data.data?.let { viewModel.addImage(context, it) }
        }
        handler.post { viewModel.refresh() }
    }
}
