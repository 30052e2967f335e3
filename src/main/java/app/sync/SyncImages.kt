/*
 * Downloads each listed image that is not yet in local storage and saves its bytes, reporting
 * progress as it goes. The public scaleType and size fields are passed to the download call, so
 * callers set them before performSync.
 */
package app.sync

import android.content.Context
import android.util.Log
import app.api.Api
import app.storage2.ImageStorage
import syncadapter.BaseSyncTask
import app.progress.ProgressReporter
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class SyncImages(context: Context, private val imageIds: List<String>?): BaseSyncTask(context) {

    @JvmField var scaleType: ScaleType = ScaleType.MAX
    @JvmField var size: String = "400x400"

    @Throws(IOException::class, InterruptedException::class)
    override fun performSync() {
        runBlocking(Dispatchers.IO) {
            // A null or empty list returns at once and reports no progress.
            if (imageIds.isNullOrEmpty()) return@runBlocking
            val imageStorage = ImageStorage(context)
            var counter = 1
            var downloadedImages = 0
            for (id in imageIds) {
                // The counter starts at 1, so 4 ids report 25, 50, 75 and 100, including ids
                // skipped because they are already stored.
                ProgressReporter.reportPercent((counter++ * 100)/imageIds.size)

                val exists = imageStorage.exists(id)
                if (exists) continue

                val bytes = Api(context).blob(id, scaleType, size, true)
                // Null or empty bytes are only logged and nothing is saved, so the exists check
                // still fails on a later run.
                if (bytes != null && bytes.isNotEmpty()) {
                    imageStorage.saveImage(id, bytes)
                    downloadedImages++
                } else {
                    Log.w("SyncImages", "Image $id has no data!")
                }
            }
            ProgressReporter.reportPercent(-1)
        }
    }

    enum class ScaleType {
        CROP, MAX, PAD, STRETCH
    }
}
