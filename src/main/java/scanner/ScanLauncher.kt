package scanner

import android.app.Activity
import android.content.Intent

/**
 * Starts the barcode scanner once the camera may be used. The scanned text comes back to the
 * activity's onActivityResult under request code 100, in the "SCAN_RESULT" extra.
 */
class ScanLauncher(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val activity = target as Activity
        activity.startActivityForResult(Intent("com.google.zxing.client.android.SCAN"), 100)
    }
}
