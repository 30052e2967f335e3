/*
 * One object serves many callback interfaces, choosing its behaviour from the integer kind and
 * casting target to the screen, view model or helper that kind expects. Every method casts target
 * before doing anything, so a target of the wrong type for the callback that fires fails with
 * ClassCastException at callback time, not at construction. Methods shared by several kinds
 * (onResult, test, onActivityResult) branch on kind and fall back to one default target type for
 * any other value. Both fields are fixed at construction and the class holds no other state, so
 * anything carried between calls lives on the target.
 */
package app.callbacks

import android.app.Activity
import android.content.UriMatcher
import android.nfc.NdefRecord
import android.os.Handler
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.installed.main.MainActivity
import com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.BrataTraChildFragment
import app.cursor.CursorRecyclerAdapter
import app.bravorio.CaseListViewModel
import app.database.migration.ColumnDef
import app.database.migration.MultiCallback as MigrationMultiCallback
import app.database.task.BooleanCallback
import app.draft.callbacks.ActionClickListener
import app.draft.callbacks.DialogCancelListener
import app.model2.BaseRecord
import app.model2.CaseEntity
import id.CaseModel2
import app.model2.Draft
import app.nfc.NdefRecordReader
import app.nfc.NfcUtils
import app.storage2.TempStorage
import app.task.TaskListFragment
import app.task.editor.TaskEditorFragment
import app.util.UriUtils as IntentTextUtils
import app.util.UriUtils as IntentUtils
import app.handler.NfcTextListener
import databinding.NotificationListBinding
import app.cases.CaseStatus
import draft.DraftViewHolder
import java.util.function.Predicate as EntityPredicate
import images.ImageIntentLoader
import images.ImageViewerFragment
import login.LoginFragment
import notification.NotificationListFragment
import send.SendFragment
import java.util.function.Function as Transformer
import java.io.File
import java.io.UnsupportedEncodingException
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Callback class. Implements several callback interfaces.
 * Callbacks realization depends on [kind] and the type of the target object
 */
class MultiCallback(val target: Any,
                    val kind: Int)
    : Transformer<Any?, Any?>,
      EntityPredicate<Any?>,
      NdefRecordReader.RecordCallback,
      ActivityResultCallback<ActivityResult>,
      BooleanCallback,
      androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener,
      SwipeRefreshLayout.OnRefreshListener,
      CursorRecyclerAdapter.OnDataChangedListener,
      NfcTextListener
{
    /** The screen an NFC record reader hands its text to. */
    override val owner: Any
        get() = target

    //region <callback interfaces>

    //------------------------------------------------------------------------------------------------------------------------//
    /**
     *  SwipeRefreshLayout.OnRefreshListener.onRefresh
     */
    override fun onRefresh() {
        // The refresh always asks for page 1 of the fragment's selected month.
        val p = target as NotificationListFragment

        // A false return means no request was started, so the spinner is switched off here; on
        // true it is left running.
        if (!p.requestNotifications(1, p.selectedMonth)) {
            // The fragment's existing view is bound again only to reach the refresh layout.
            NotificationListBinding.bind(p.requireView()).refresh.isRefreshing = false
        }
    }

    // Reports the outcome of a save to the target screen.
    override fun onResult(result: Boolean) {
        // Kind 12 reports an edited task being saved to the task editor.
        if (kind == 12) {
            (target as TaskEditorFragment).onTaskSaved(result)
            return
        }
        // Any kind other than 12 expects a case detail notes screen.
        val p = target as BrataTraChildFragment

        // The new note is cleared only after a successful save on an existing case; a failure or a
        // missing case shows the snackbar instead, and only while the fragment still has a view.
        if (result && p.caseEntity != null) {
            p.clearNewNote()
        } else {
            p.view?.let { v ->
                Snackbar.make(v, R.string.view_main_case_detail_notes_upload_fail_message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    // Ignores its input and always returns null; the call only notifies the receiver.
    override fun apply(input: Any?): Any? {
        val p = target as CallbackReceiver
        p.onCallback()
        return null
    }
    //endregion

    //region <callback matches>

    //------------------------------------------------------------------------------------------------------------------------//
    /**
     * matches: compares records (kind 1), checks column names (kind 2), else filters open cases of the user
     */
    override fun test(o: Any?): Boolean {
        // Kind 2: target is a list of column names, e.g. ["id", "name"] with a column named "name"
        // gives true.
        if (kind == 2) {
            val columnName = o as ColumnDef
            val p = target as List<*>
            return p.contains(columnName.name)
        } else if (kind == 1) {
            val p = target as BaseRecord
            val participant = o as BaseRecord

            // A record passes when it differs from the target and is active, or whenever it is
            // conflicting, whatever the other checks give.
            return (p.isDifferentFrom(participant) && participant.isActive()) || participant.isConflicting()
        }
        // Any other kind keeps cases that aren't closed and belong to the view model's user.
        val p = target as CaseListViewModel

        val entity: CaseEntity = o as CaseModel2
        // The explicit null checks stop a null assigneeId or userId from matching when the view
        // model's userId is also null.
        return entity.status != CaseStatus.CLOSED &&
                ((entity.assigneeId != null && entity.assigneeId == p.userId) ||
                        (entity.userId != null && entity.userId == p.userId))
    }
    //endregion

    //region <did change callbacks>

    //------------------------------------------------------------------------------------------------------------------------//
    /**
     * onDataChanged
     */
    override fun onDataChanged() {
        val p = target as TaskListFragment

        // A month in the current year is labelled by its name alone; a month from another year
        // also gets its year.
        p.binding!!.emptyTextView.text = if (p.monthShown.year().get() == DateTime.now().year().get())
            p.monthShown.toString(DateTimeFormat.forPattern("MMMM").withLocale(Locale.getDefault()))
        else
            p.monthShown.toString(DateTimeFormat.forPattern("MMMM YYYY").withLocale(Locale.getDefault()))

        // Copies the adapter's sections into the section wrapper; nothing happens while there is
        // no wrapper adapter.
        p.wrapperAdapter?.setSections(*p.adapter.sections.toTypedArray())

        // Only the first data load jumps to today; clearing the flag keeps later reloads from
        // resetting the user's scroll position.
        if (p.firstLoad) {
            (p.binding!!.recyclerView as RecyclerView).scrollToPosition(p.adapter.todayPosition)
            p.firstLoad = false
        }
    }
    //endregion

    //region <onMenuItemClick>

    /**
     *  DraftViewHolder.onMenuItemClick(item : MenuItem) : Boolean
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val p = target as DraftViewHolder
        // Only the delete item is handled; any other id returns false so the menu can pass the
        // click on.
        when (item.itemId) {
            R.id.draft_item_delete -> {
                val builder = AlertDialog.Builder(p.context)
                val draft = p.entity as Draft
                // A synced draft (status 1) gets a single message; any other draft also gets the
                // rationale text.
                if (draft.status == 1) {
                    builder.setMessage(R.string.view_draft_delete)
                } else {
                    builder.setTitle(R.string.view_draft_delete)
                    builder.setMessage(R.string.view_draft_delete_rationale_default)
                }
                // Confirming hands the deletion to ActionClickListener with this view holder and
                // 2.
                builder.setPositiveButton(R.string.generic_action_delete, ActionClickListener(p, 2))
                builder.setNegativeButton(R.string.generic_response_cancel, DialogCancelListener.cancelDialog)
                builder.create().show()
                // True marks the click as consumed.
                return true
            }
        }
        return false
    }
    //endregion

    //region <callbacks for Fragments>

    override fun onActivityResult(result: ActivityResult) {
        // Kind 6 fills the login user name from the text the returned intent carries.
        if (kind == 6) {
            val p = target as LoginFragment

            if (result.resultCode == Activity.RESULT_OK) {
                val userName = IntentTextUtils.getTextFromIntent(p.requireContext(), result.data)
                // A null result counts as length 0, so only non-empty text is written.
                if (userName?.length ?: 0 > 0) {
                    p.binding!!.username.setText(userName)
                    // Selecting at the text's length puts the cursor after the last character.
                    p.binding!!.username.setSelection(userName!!.length)
                }
            }
        } else if (kind == 7) {
            // Kind 7 adds images picked or taken for the image viewer.
            val p = target as ImageViewerFragment

            if (result.resultCode == Activity.RESULT_OK) {
                // A fragment no longer attached to an activity ignores the result.
                val context = p.activity ?: return

                (p.binding!!.centerPanel as Button).isEnabled = false
                (p.binding!!.topPanel as ProgressBar).visibility = View.VISIBLE

                val viewModel = p.viewModel

                val data = result.data
                val cacheDir = File(context.cacheDir, "")
                // A single picked URI arrives in data and a multi-selection in clipData; either is
                // loaded on a new thread, with a Handler bound to the current thread's looper
                // passed along.
                if (data != null && (data.data != null || data.clipData != null)) {
                    val handler = Handler()
                    Thread(ImageIntentLoader(viewModel, context, data, handler)).start()
                } else {
                    // image taken earlier and stored in the cache directory
                    val tempFile = cacheDir.listFiles()?.firstOrNull { it.name == "_image_temp_multi_select_image_name" }
                    // Without a cached capture the image list is set again from currentImages().
                    if (tempFile == null) {
                        viewModel.images.value = viewModel.currentImages()
                    } else {
                        // The file is exposed through a FileProvider URI whose authority is the
                        // package name plus ".fileprovider", which has to match the provider
                        // declared for the app.
                        viewModel.addImage(context, FileProvider.getUriForFile(context, context.packageName + ".fileprovider", tempFile))
                        viewModel.refresh()
                    }
                }
            }
        } else if (kind == 10) {
            // Kind 10 fills the send receiver field the same way, with TextUtils.isEmpty covering
            // both null and empty text.
            val p = target as SendFragment

            if (result.resultCode == Activity.RESULT_OK) {
                val userName = IntentTextUtils.getTextFromIntent(p.requireContext(), result.data)
                if (TextUtils.isEmpty(userName).not()) {
                    p.receiver.setText(userName)
                    p.receiver.setSelection(userName!!.length)
                }
            }
        } else {
            // Every other kind belongs to the task editor.
            val p = target as TaskEditorFragment

            val resultCode = result.resultCode
            val data = result.data

            val tempStorage = TempStorage(p.context)

            if (resultCode == Activity.RESULT_OK) {
                IntentUtils.getUriFromIntent(p.context, data)
                if (p.context != null) {
                    p.requireContext()
                    throw NotImplementedError("An operation is not implemented.")
                }
            } else {
                // A cancelled or failed result deletes the editor's temporary files.
                tempStorage.clearTempFiles()
            }
        }
    }

    /**
     * NdefRecordReader.RecordCallback.onRecordRead(record : NdefRecord)
     */
    override fun onRecordRead(record: NdefRecord?) {
        // Turns an NFC record into a draft request shown by the main activity reached through the
        // target.
        val p = target as MigrationMultiCallback

        val uri = record!!.toUri()
        if (uri != null) {
            // The pattern uses the record's own authority, so any host is accepted; each "*"
            // matches exactly one path segment.
            val match = UriMatcher(UriMatcher.NO_MATCH)
            match.addURI(uri.authority, "*/app/draftrequest/*", 1)
            if (match.match(uri) != UriMatcher.NO_MATCH) {
                // For path "/x/app/draftrequest/42", dropping the leading slash and splitting
                // gives [x, app, draftrequest, 42], so index 3 yields "42".
                val id = uri.path!!.substring(1).split("/")[3]
                (p.target as MainActivity).showDraftRequest(id, 2)
            }
        } else {
            try {
                // A record that isn't a URI is read as NFC text, and the whole text is used as the
                // draft request id.
                val text = NfcUtils.decodeText(record)
                (p.target as MainActivity).showDraftRequest(text, 2)
            } catch (e: UnsupportedEncodingException) {
                //ignore Record
            }
        }
    }
    //endregion
}
