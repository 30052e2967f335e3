/*
 * Hosts the data-source search screen. onCreate reads the search mode from the launching intent,
 * which createIntent builds, and passes all extras to the DataSourceFragment it shows. In barcode
 * mode it asks for the camera permission before scanning. In NFC mode it sets nfcScanPending and
 * shows a prompt dialog with a cancel button. The next tag is read only while that flag is set,
 * and a barcode result returned with request code 100 goes to the fragment. On recreation the flag
 * comes back from saved state, and the dialog is found again by its fragment tag rather than built
 * anew.
 */
package com.ixtadex.inspect4all.editor.draft.datasource

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.nfc.Tag
import android.os.Bundle
import app.callbacks.MultiCallback
import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog
import com.ixtadex.inspect4all.deopnameapp.R
import app.datasource.DataSourceFragment
import app.draft.callbacks.DialogConfirmHandler
import app.data.dao.CallbackDispatcher
import app.nfc.NfcUtils
import permissions.PermissionHelper
import scanner.ScanLauncher

class DataSourceActivity : ThemedActivity() {

    /**
     * Passed as a Serializable extra under "search". A missing or unreadable value falls back to
     * Search, which opens the fragment with no scan step.
     */
    enum class SearchMode {
        Search,
        SearchWithBarcode,
        SearchWithNfc
    }

    interface ScanResultListener {
        fun onScanResult(result: String)
        fun onScanCancelled()
    }

    /**
     * Receives the intent extras as its arguments and is the target for forwarded barcode results.
     */
    internal val scannerFragment = DataSourceFragment()
    var dialog: ThemedDialog? = null
    /**
     * True from the start of NFC mode until the first tag is handled. It is saved under
     * "nfcScanPending" so recreation does not lose it.
     */
    var nfcScanPending = false

    override fun onNfcTagDiscovered(tag: Tag?) {
        if (nfcScanPending) {
            val callback = MultiCallback(this, 4)
            NfcUtils.readNdefTag(tag, CallbackDispatcher(callback, 1))
            // Clearing the flag after the first tag is handed to the reader means any later tag is
            // ignored.
            nfcScanPending = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 100 carries the result of the barcode scan
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // A missing data intent or extra yields an empty string, so the listener is still
            // called with a result rather than skipped.
            val text = data?.getStringExtra("SCAN_RESULT") ?: ""
            (scannerFragment as? ScanResultListener)?.onScanResult(text)
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 100) {
            (scannerFragment as? ScanResultListener)?.onScanCancelled()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(R.string.search_data_source)

        // On recreation the fragment manager restores the fragment and the dialog itself. Only the
        // flag and a reference to the existing dialog are recovered here, because adding the
        // fragment again would stack a duplicate.
        if (savedInstanceState != null) {
            nfcScanPending = savedInstanceState.getBoolean("nfcScanPending")
            // This tag must match the one passed to show below.
            dialog = supportFragmentManager.findFragmentByTag("ThemedDialog") as? ThemedDialog
            return
        }

        // Extract the search mode and instantiate the right search interface.
        var mode = (intent?.extras?.getSerializable("search")) as? SearchMode
        if (mode == null) {
            mode = SearchMode.Search
        }

        if (mode == SearchMode.SearchWithBarcode) {
            PermissionHelper.requestPermission(
                this,
                Manifest.permission.CAMERA,
                ScanLauncher(this, 1)
            )
        } else if (mode == SearchMode.SearchWithNfc) {
            // Set before the dialog appears, so a tag discovered while it is open is processed.
            nfcScanPending = true

            dialog = ThemedDialog()
            dialog?.let { newDialog ->
                val args = Bundle()
                // The dialog arguments carry string resource IDs, not text, under the keys title,
                // message and negative.
                args.putInt("title", R.string.view_nfc_title)
                args.putInt("message", R.string.draftrequest_nfc_scan_message)
                args.putInt("negative", R.string.generic_response_cancel)

                newDialog.negativeListener = DialogConfirmHandler(this, 1)
                newDialog.arguments = args
                newDialog.show(supportFragmentManager, "ThemedDialog")
            }
        }

        scannerFragment.arguments = intent.extras
        replaceFragment(scannerFragment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("nfcScanPending", nfcScanPending)
    }

    override fun onStop() {
        super.onStop()

        // dismissAllowingStateLoss is used because onStop can run after the state has been saved,
        // when a plain dismiss would throw.
        dialog?.dismissAllowingStateLoss()
    }

    companion object {
        fun createIntent(
            context: Context?,
            dataSourceUuid: String,
            formUuid: String,
            search: SearchMode?
        ): Intent {
            // search may be null; onCreate then treats it as Search.
            return Intent(context, DataSourceActivity::class.java).apply {
                putExtra("datasource", dataSourceUuid)
                putExtra("form", formUuid)
                putExtra("search", search)
            }
        }
    }
}
