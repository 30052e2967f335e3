/*
 * Handles clicks for several unrelated screens. The kind given at construction picks a branch, and
 * target is cast to the type that branch expects, so a mismatched pair throws ClassCastException
 * on click. Each branch reads state from its target and then launches work, requests a permission,
 * validates input or updates views before returning. Kinds 0 to 8 each have their own branch, and
 * every other value, including negatives, falls through to the notification list's previous-month
 * step.
 */
package app.datasource

import android.view.View
import android.widget.Toast
import app.document2.DocumentShareDialog
import app.document2.DocumentViewHolder
import app.document2.ShareResultHandler
import app.draft.callbacks.FragmentActionRunner
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import picker.PickerBottomDialogFragment
import app.draft.section.SectionDrawerFragment
import app.drafts.DraftSettingsDialogFragment
import app.endpoint.ErrorDialogs
import permissions.PermissionHelper as PermissionRequester
import app.model2.DocumentEntity
import app.storage2.ImageStorage
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment
import app.document2.DocumentShareDialog as ContactsPermissionFragment
import forms.FormListFragment
import java.io.File
import notification.NotificationDetailFragment
import notification.NotificationListFragment
import app.task2.DocumentShareTask

/**
 * Shared click listener; [kind] selects which screen's action is run on [target].
 */
class DataSourceClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val table = target as DataSourceFragment
                val fragment = table
                val viewModel = fragment.getViewModel()
                val context = fragment.requireContext()
                val scope = viewModel.viewModelScope
                val dispatcher = Dispatchers.IO
                val launchContext = viewModel.dispatchers
                // Runs the coroutine in the view model's scope
                scope.launch(dispatcher + launchContext) {
                    DataSourceAuthenticateUrlCoroutine(viewModel, context).run()
                }
                return
            }
            1 -> {
                val table = target as PickerBottomDialogFragment
                // The picker's listener is expected to be the draft editor fragment, whose
                // activity hosts the contacts permission request; runner code 0 is tied to that
                // fragment.
                val fragment = table.listener as DraftEditorFragment
                val parent = fragment.activity
                PermissionRequester.requestPermission(
                    parent as FragmentActivity,
                    "android.permission.READ_CONTACTS",
                    FragmentActionRunner(fragment, 0)
                )
                return
            }
            2 -> {
                val table = target as SectionDrawerFragment
                val host = table.host
                // Nothing happens unless both the host and its themedFragment are present. The
                // drawer is closed before finalizing is requested.
                if (host != null) {
                    val activity = host as DraftEditorActivity
                    if (activity.themedFragment != null) {
                        activity.closeDrawer()
                        (activity.themedFragment as DraftEditorActivity.DraftEditorCallbacks).onFinalizeRequested()
                    }
                }
                return
            }
            3 -> {
                val table = target as DraftSettingsDialogFragment
                val dialog = table
                val draft = dialog.draft
                // The old custom image is deleted by its current coverUuid before that field is
                // overwritten below; reversing the order would lose the name of the file to
                // delete.
                if (draft.customPicture) {
                    val context = dialog.requireContext()
                    val store = ImageStorage(context)
                    store.deleteByName(draft.coverUuid)
                    draft.customPicture = false
                }
                val model = dialog.form
                draft.coverUuid = model.titlePagePictureId
                val file = model.file
                // Both path and type are null when the form has no file, and loadCover receives
                // them as they are.
                val path = file?.uniqueIdentifier
                val type = file?.extension
                dialog.loadCover(path, type)
                return
            }
            4 -> {
                // Same permission flow as kind 1, but for the share dialog itself with runner code
                // 1.
                val table = target as ContactsPermissionFragment
                val fragment = table
                val parent = fragment.activity
                PermissionRequester.requestPermission(
                    parent as FragmentActivity,
                    "android.permission.READ_CONTACTS",
                    FragmentActionRunner(fragment, 1)
                )
                return
            }
            5 -> {
                val table = target as DocumentShareDialog
                val dialog = table
                val shareData = dialog.shareInfo
                // Without share info the click does nothing and the loading state is not entered.
                if (shareData == null) {
                    return
                }

                val emailInput = dialog.receiver.text.toString()
                val subjectInput = dialog.message.text.toString()

                if (emailInput.isEmpty()) {
                    dialog.receiver.error =
                        dialog.getString(R.string.error_email_invalid)
                    dialog.receiver.requestFocus()
                    return
                }

                // Validation only requires a non-empty address containing "@". "bob" is rejected
                // with focus returned to the field, while "a@b" passes.
                if (!emailInput.contains("@")) {
                    dialog.receiver.error =
                        dialog.getString(R.string.error_email_invalid)
                    dialog.receiver.requestFocus()
                    return
                }

                dialog.setLoadingState(true)

                val sendPdf = dialog.pdf.isChecked
                val sendDocx = dialog.docx.isChecked

                val context = dialog.requireContext()
                val docUid = dialog.document.uniqueIdentifier
                val resultHandler = ShareResultHandler(dialog)

                DocumentShareTask(
                    context,
                    docUid,
                    emailInput,
                    subjectInput,
                    sendPdf,
                    sendDocx,
                    { success, offline, message -> resultHandler(success, offline, message ?: "") }
                ).execute()
                return
            }
            6 -> {
                val table = target as DocumentViewHolder
                val clickListener = table.itemListener
                // With no item listener attached, the click is ignored.
                if (clickListener != null) {
                    val entityObj = table.entity
                    clickListener.onAction(entityObj as DocumentEntity)
                }
                return
            }
            7 -> {
                val table = target as FormListFragment
                table.viewModel.postpone()
                return
            }
            8 -> {
                val table = target as NotificationDetailFragment
                val notification = table.document
                if (notification == null) {
                    Toast.makeText(
                        table.requireContext(), R.string.view_main_notification_error_document_none, Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                val sessionDir = File(table.requireContext().filesDir, "session")
                val filePath = notification.file?.fileName
                // The file counts as local only when the notification has a file with a non-null
                // fileName and that name exists under filesDir/session. Otherwise the sync toast
                // is shown.
                val isLocal = filePath?.let {
                    File(sessionDir, it).exists()
                } ?: false

                if (isLocal) {
                    ErrorDialogs.openFile(table.requireContext(), notification.file!!)
                } else {
                    Toast.makeText(
                        table.requireContext(), R.string.view_main_notification_error_document_sync, Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }
            else -> {
                val table = target as NotificationListFragment
                val fragment = table
                // Steps back one month, for example from March to February. The notification
                // request and the rebuilt query both read selectedMonth after this change, so they
                // use the new month.
                val previousMonth = fragment.selectedMonth.minusMonths(1)
                fragment.selectedMonth = previousMonth
                fragment.updateMonthVisibility()
                val currentMonth = fragment.selectedMonth
                fragment.requestNotifications(2, currentMonth)
                val adapter = fragment.adapter
                val newFactory = fragment.buildQuery()
                adapter.setQueryFactory(newFactory)
                return
            }
        }
    }
}
