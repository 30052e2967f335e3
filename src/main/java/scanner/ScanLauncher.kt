package scanner

import android.app.Activity
import android.content.Intent
import permissions.PermissionHelper

/**
 * Starts the barcode scanner once the camera may be used. The scanned text comes back to the
 * activity's onActivityResult under request code 100, in the "SCAN_RESULT" extra.
 */
class ScanLauncher(private val target: Any, private val kind: Int) : PermissionHelper.PermissionCallback {
    override fun onGranted() {
        val activity = target as Activity
        activity.startActivityForResult(Intent("com.google.zxing.client.android.SCAN"), 100)
    }
}
