package app.result

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.drafts.DraftSettingsDialogFragment
import app.storage2.ImageStorage
import app.storage2.TempStorage
import java.util.UUID

/**
 * Receives an activity result for [target]; kind selects the screen. Kind 6 (the only one in use):
 * the image editor's picture becomes the draft's own cover.
 */
class ResultHandler(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val fragment = target as DraftSettingsDialogFragment
        val context = fragment.requireContext()
        val uri = result.data?.getParcelableExtra<Uri>("image_uri")
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            val bitmap = context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
            val storage = ImageStorage(context)
            // A picture set earlier in this dialog is replaced, so its file goes.
            if (fragment.draft.customPicture && fragment.draft.coverUuid != null) {
                storage.deleteByName(fragment.draft.coverUuid)
            }
            val uuid = UUID.randomUUID().toString()
            storage.writeBitmap(storage.resolveFile(uuid), bitmap, Bitmap.CompressFormat.PNG, 100)
            fragment.draft.coverUuid = uuid
            fragment.draft.customPicture = true
            fragment.setCoverImage(uuid, bitmap)
        }
        // The camera picture and the editor's copy are no longer needed.
        TempStorage(context).clear()
    }
}
