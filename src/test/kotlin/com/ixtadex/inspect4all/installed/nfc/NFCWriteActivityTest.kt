/*
 * Checks that NFCWriteActivity's scan button, with camera permission granted, starts the SCAN
 * action for a result. It then checks that the SCAN_RESULT extra of an OK result becomes the
 * fragment's token and shows the search status. The started intent is read from the activity's
 * shadow, and receiveResult feeds the scan's result back.
 */
package com.ixtadex.inspect4all.installed.nfc

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.ixtadex.inspect4all.deopnameapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class NFCWriteActivityTest : AppTest() {
    @Test
    fun aScannedBarcodeBecomesTheTokenToWrite() {
        val activity = Robolectric.buildActivity(NFCWriteActivity::class.java).setup().get()
        // The permission is granted after setup but before the click.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.findViewById<android.view.View>(R.id.nfc_scan_qr_barcode)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.action)
        // The result is delivered for the same intent that was started; REQ-42 is what the scanner
        // returns.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "REQ-42"))
        assertEquals("REQ-42", activity.fragment.token)
        assertEquals(activity.getString(R.string.view_nfc_write_status_search), activity.fragment.binding!!.status.text.toString())
    }
}
