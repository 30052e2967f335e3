package com.ixtadex.inspect4all.editor.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Takes the image given as the intent's data and hands it back as the result's data. The smallest
 * version the callers need: it opens on an image uri and returns that uri; the drawing tools are
 * not part of it.
 */
class ImageEditorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = intent.data
        if (image != null) {
            setResult(Activity.RESULT_OK, Intent().setData(image))
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context?, uri: Uri?): Intent =
            Intent(context, ImageEditorActivity::class.java).setData(uri)
    }
}
