/*
 * Exposes createIntent as a Java static method taking a context and a Uri.
 */
package com.ixtadex.incontrol.ocr.view

import android.content.Context
import android.content.Intent
import android.net.Uri

object OcrEditorActivity {
    @JvmStatic
    fun createIntent(context: Context, uri: Uri): Intent {
        TODO()
    }
}
