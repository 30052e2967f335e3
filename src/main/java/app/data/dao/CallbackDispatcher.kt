/*
 * Routes callbacks from several listener interfaces to one stored target object, casting it to the
 * type each callback expects. For activity results and boolean results, the integer kind picks the
 * branch and the target type. The NFC record, URI, matcher and data-changed callbacks ignore kind
 * and assume a fixed target type. Whoever builds an instance must pair kind and target so the
 * casts match, or a ClassCastException is thrown when the callback fires.
 */
package app.data.dao

import android.app.Activity
import android.content.ContentResolver
import android.net.Uri
import android.nfc.NdefRecord
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.account.ThemeManager
import notification.NotificationListFragment
import databinding.NotificationListBinding
import app.cursor.CursorRecyclerAdapter
import app.database.task.BooleanCallback
import app.observer.UriObserver
import app.document2.DocumentViewHolder
import app.drafts.DraftSettingsDialogFragment
import java.util.function.Predicate as ItemMatcher
import app.handler.NfcTextListener
import app.loader.LoaderFragment
import app.model2.BaseRecord
import app.model2.DocumentEntity
import app.model2.SyncEntity
import app.nfc.NdefRecordReader
import app.nfc.NfcUtils
import app.storage2.TempStorage
import accounts.AccountHelper
import app.task.TaskDetailFragment
import app.task.editor.TaskEditorFragment
import app.util.UriUtils
import com.ixtadex.inspect4all.editor.draft.datasource.DataSourceActivity
import com.ixtadex.inspect4all.editor.image.ImageEditorActivity
import com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.adapter.viewholder.CaseNoteViewHolder
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.io.UnsupportedEncodingException
import java.util.Locale

/**
 * Dispatches callbacks to [target], depending on [kind]
 */
internal class CallbackDispatcher(private val target: Any, private val kind: Int) : ItemMatcher<Any?>, NdefRecordReader.RecordCallback,
        UriObserver.UriListener, BooleanCallback, ActivityResultCallback<ActivityResult>, CaseNoteViewHolder.CaseNoteHost,
        CursorRecyclerAdapter.OnDataChangedListener {
    /**
     * Kind 4 expects a DraftSettingsDialogFragment; every other kind expects a TaskDetailFragment.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (this.kind) {
            4 -> {
                val target = this.target as DraftSettingsDialogFragment
                val tempStorage = TempStorage(target.context)
                if (result.resultCode == Activity.RESULT_OK) {
                    val uri = UriUtils.getUriFromIntent(target.context, result.data)
                    // On success, the URI is resolved from the result intent and passed straight
                    // to the image editor through the fragment's launcher.
                    target.editorImageLauncher.launch(ImageEditorActivity.createIntent(target.context, uri))
                } else {
                    // Any non-OK result, cancellation included, clears the temporary files instead
                    // of opening the editor.
                    tempStorage.clearTempFiles()
                }
            }

            else -> {
                val target = this.target as TaskDetailFragment
                // Non-OK results leave the task untouched.
                if (result.resultCode == Activity.RESULT_OK) {
                    val document: SyncEntity? = result.data?.getParcelableExtra<DocumentEntity>("document")
                    // A missing document extra sets documentId to null.
                    target.activeTask.documentId = document?.uniqueIdentifier
                    // Called on every OK result, including when documentId was just cleared.
                    target.refreshDocument()
                }
            }
        }
    }

    /**
     * Expects target to be an NfcTextListener whose owner is a DataSourceActivity; the decoded
     * text goes to the scanner fragment, then a shown dialog is closed.
     */
    override fun onRecordRead(record: NdefRecord?) {
        val listener = this.target as NfcTextListener
        try {
            // If decoding throws UnsupportedEncodingException, both the scan result and the dialog
            // dismissal are skipped.
            val text = NfcUtils.decodeText(record)
            val activity = listener.owner as DataSourceActivity
            (activity.scannerFragment as? DataSourceActivity.ScanResultListener)?.onScanResult(text)
            // A scanner fragment not implementing ScanResultListener ignores the text, but the
            // dialog check below still runs.
            val dialog = activity.dialog
            // isAdded keeps a dialog fragment that is not attached from being dismissed.
            if (dialog != null && dialog.isAdded) {
                activity.dialog?.dismiss()
            }
        } catch (e: UnsupportedEncodingException) {
            // Records that can't be decoded are ignored
        }
    }

    override fun onResult(result: Boolean) {
        // Kind 3 treats target as a Boolean function, kind 6 as a DocumentViewHolder, and any
        // other kind as a TaskEditorFragment.
        when (this.kind) {
            3 -> {
                // The cast checks only for a one-argument function, because the Boolean parameter
                // type is erased; a mismatched lambda fails when it is called.
                @Suppress("UNCHECKED_CAST")
                val callback = this.target as (Boolean) -> Unit
                callback(result)
            }
            // The Boolean result is ignored here, so any completion requests a sync.
            6 -> {
                val target = this.target as DocumentViewHolder
                val context = target.itemView.context
                AccountHelper(context)

                // Request an expedited, forced sync
                val extras = Bundle()
                extras.putInt("sync_type", 2 - 1)
                extras.putBoolean("force", true)
                extras.putBoolean("expedited", true)
                // requestSync only schedules a sync for the account held by ThemeManager.INSTANCE
                // and the given provider authority; it returns before the sync runs.
                ContentResolver.requestSync(ThemeManager.INSTANCE.account, "com.ixtadex.inspect4all.deopnameapp.provider", extras)
            }
            else -> {
                val target = target as TaskEditorFragment
                target.onTaskSaved(result)
            }
        }
    }

    /**
     * Ignores kind; target must be a LoaderFragment.
     */
    override fun onUriChanged(uri: Uri) {
        val target = target as LoaderFragment
        target.onUriChanged(uri)
    }

    /**
     * Matches by BaseRecord equality against target. A null item reaches equals as null, and an
     * item that is not a BaseRecord throws ClassCastException.
     */
    override fun test(item: Any?) : Boolean {
        val left = target as BaseRecord
        val right = item as BaseRecord?
        return left == right
    }

    /**
     * Each time the adapter data changes, refreshes the month header and rebuilds the sections.
     */
    override fun onDataChanged() {
        val target = target as NotificationListFragment
        // Throws if called while the fragment has no view.
        val binding = NotificationListBinding.bind(target.requireView())
        val title = binding.monthLabel
        val time = DateTime.now()

        // Only show the year for months outside the current year
        val text = if (target.selectedMonth.year().get() == time.year().get()) {
            target.selectedMonth.toString(DateTimeFormat.forPattern("MMMM").withLocale(Locale.getDefault()))
        } else {
            target.selectedMonth.toString(DateTimeFormat.forPattern("MMMM YYYY").withLocale(Locale.getDefault()))
        }
        title.text = text
        // Spreads the adapter's current items as varargs, so the sections mirror the full list as
        // it is at this moment.
        target.sectionAdapter.setSections(*target.adapter.items.toTypedArray())
    }
}
