/*
 * Routes clicks from several fragments through one listener, with actionId choosing which fragment
 * type the stored fragment is cast to and which action runs. The cases cover going back, launching
 * the email picker, saving draft settings, confirming logout, flipping document sort order,
 * dismissing the what's-new panel, the task detail's main button, opening the task editor and
 * resetting the NFC write status. The listener keeps no state of its own beyond the two final
 * fields set at construction. Each case reads and writes fields of the fragment it was built with.
 */
package app.datasource;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.account.ThemeManager;
import app.document2.DocumentAdapter;
import accounts.AccountHelper;
import app.dao.FilesTable;
import app.draft.callbacks.DialogActionHandler;
import app.draft.callbacks.DialogConfirmHandler;
import app.draft.callbacks.DismissDialogAction;
import app.draft.callbacks.DraftSaveCallback;
import app.drafts.DraftSettingsDialogFragment;
import app.document2.DocumentListFragment;
import app.endpoint.ErrorDialogs;
import app.analytics.AnalyticsTracker;
import forms.FormListFragment;
import forms.WhatsNewViewModel;
import app.model2.DocumentEntity;
import app.model2.DocumentFileEntity;
import app.model2.SyncEntity;
import app.model2.TaskRecord;
import dialog.DialogAction;
import app.nfcwrite.NfcWriteFragment;
import id.IndexedRow;
import app.settings.UserSettingsDialogFragment;
import syncadapter.SyncScheduler;
import app.task.TaskDetailFragment;
import app.task.TaskListFragment;
import app.thread.ConnectivityState;
import reporting.ErrorReporter;

import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog;
import com.ixtadex.inspect4all.common.ui.themed.ThemedButton;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;
import com.ixtadex.inspect4all.editor.draft.pickerdata.PickerDataActivity;
import com.ixtadex.inspect4all.installed.task.TaskEditorActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import picker.PickerBottomDialogFragment;
import picker.PickerDataViewModel;

import ui.binding.FormListBinding;
import ui.binding2.DashboardBinding;

import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    public final Fragment fragment;
    /**
     * Values 0 to 7 select the explicit cases; any other value is handled as an NFC write
     * fragment, so the id must match the fragment's real type or the cast throws
     * ClassCastException on click.
     */
    public final int actionId;

    @Override
    public final void onClick(final View view) {
        int actionId;
        actionId = this.actionId;
        switch (actionId) {
            case 0: {
                final DataSourceFragment dataSourceFragment = (DataSourceFragment) this.fragment;
                final int defaultValue = DataSourceFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dataSourceFragment, "this$0");
                final ComponentActivity activity = dataSourceFragment.getActivity();
                // A fragment no longer attached has no activity, and the click then does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 1: {
                final PickerBottomDialogFragment pickerBottomDialogFragment = (PickerBottomDialogFragment) this.fragment;
                final int defaultIndex = PickerBottomDialogFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(pickerBottomDialogFragment, "this$0");
                final PickerBottomDialogFragment.PickerBottomDialogListener listener = pickerBottomDialogFragment.listener;
                final boolean optionFlag = pickerBottomDialogFragment.optionFlag;
                // The picker dialog's listener must be a DraftEditorFragment, because the picker
                // activity is launched through that editor's own launcher so the result returns to
                // it.
                final DraftEditorFragment draftEditorFragment = (DraftEditorFragment) listener;
                // The dialog's optionFlag is passed through unchanged, with the email picker
                // method and both optional arguments left null.
                final Intent pickerIntent = PickerDataActivity.createIntent(draftEditorFragment.requireContext(), PickerDataViewModel.PickerMethod.EMAIL, null, null, optionFlag);
                draftEditorFragment.pickerLauncher.launch(pickerIntent);
                return;
            }
            case 2: {
                final DraftSettingsDialogFragment draftSettingsDialogFragment = (DraftSettingsDialogFragment) this.fragment;
                final int flagsNone = DraftSettingsDialogFragment.FLAGS_NONE;
                Intrinsics.checkNotNullParameter(draftSettingsDialogFragment, "this$0");
                final DraftSettingsDialogFragment.DraftSettingsCallback callback = draftSettingsDialogFragment.callback;
                // With no callback the dialog is still dismissed, just without saving.
                if (callback != null) {
                    final DraftSaveCallback draftSaveCallback = (DraftSaveCallback) callback;
                    final DraftEditorFragment editor = draftSaveCallback.editor;
                    final ErrorReporter errorReporter = DraftEditorFragment.DEFAULT_ERROR_REPORTER;
                    Objects.requireNonNull(editor);
                    // A fresh DraftSaveCallback wraps the same editor; the dialog is dismissed as
                    // soon as saveDraft returns.
                    editor.saveDraft(new DraftSaveCallback(editor));
                }
                draftSettingsDialogFragment.dismiss();
                return;
            }
            case 3: {
                final UserSettingsDialogFragment userSettingsDialogFragment = (UserSettingsDialogFragment) this.fragment;
                final int defaultFlag = UserSettingsDialogFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(userSettingsDialogFragment, "this$0");
                int itemCount = userSettingsDialogFragment.itemCount;
                // Integer.MIN_VALUE makes the click a no-op, and no dialog is shown.
                if (itemCount != Integer.MIN_VALUE) {
                    // With zero items only a generic are-you-sure prompt with No and Yes is shown;
                    // otherwise the warning text reflects the count.
                    if (itemCount == 0) {
                        final ThemedDialog themedDialog = new ThemedDialog();
                        final Bundle arguments = new Bundle();
                        arguments.putInt("title", R.string.generic_action_log_out);
                        arguments.putInt("message", R.string.generic_confirm_sure);
                        themedDialog.negativeListener = DialogAction.CONFIRM;
                        arguments.putInt("negative", R.string.generic_response_no);
                        // Both variants use the same positive handler, built with code 3, so
                        // confirming behaves the same whichever message was shown.
                        themedDialog.positiveListener = new DialogActionHandler(userSettingsDialogFragment, 3);
                        arguments.putInt("positive", R.string.generic_response_yes);
                        final FragmentManager parentFragmentManager = userSettingsDialogFragment.getParentFragmentManager();
                        themedDialog.setArguments(arguments);
                        themedDialog.show(parentFragmentManager, "ThemedDialog");
                    } else {
                        String sureWarning;
                        // One item uses the single warning; any other count uses the plural text
                        // with "@x" replaced, so a count of 5 puts "5" where "@x" was.
                        if (itemCount == 1) {
                            sureWarning = userSettingsDialogFragment.requireContext().getString(R.string.warning_draft_sync_single);
                            Intrinsics.checkNotNullExpressionValue(sureWarning, "{\n                requir\u2026ync_single)\n            }");
                        } else {
                            final String multipleWarning = userSettingsDialogFragment.requireContext().getString(R.string.warning_draft_sync_multiple);
                            Intrinsics.checkNotNullExpressionValue(multipleWarning, "requireContext()\n       \u2026ning_draft_sync_multiple)");
                            sureWarning = multipleWarning.replace("@x", String.valueOf(userSettingsDialogFragment.itemCount));
                        }
                        final ThemedDialog themedDialog = new ThemedDialog();
                        final Bundle arguments = new Bundle();
                        arguments.putInt("title", R.string.generic_action_log_out);
                        // The message is passed as ready text under "message_text" rather than as
                        // a resource id, because it may hold the substituted count.
                        arguments.putString("message_text", sureWarning);
                        themedDialog.negativeListener = DialogAction.DEFAULT;
                        arguments.putInt("negative", R.string.generic_response_cancel);
                        themedDialog.positiveListener = new DialogActionHandler(userSettingsDialogFragment, 3);
                        arguments.putInt("positive", R.string.generic_action_log_out);
                        final FragmentManager parentFragmentManager = userSettingsDialogFragment.getParentFragmentManager();
                        themedDialog.setArguments(arguments);
                        themedDialog.show(parentFragmentManager, "ThemedDialog");
                    }
                }
                return;
            }
            case 4: {
                final DocumentListFragment documentListFragment = (DocumentListFragment) this.fragment;
                final int defaultValue2 = DocumentListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(documentListFragment, "this$0");
                // The flag is flipped before getBaseQuery is called, so the adapter gets a query
                // built after the order has changed.
                documentListFragment.setAscending(!documentListFragment.isAscending());
                final DocumentAdapter adapter = documentListFragment.adapter;
                if (adapter != null) {
                    adapter.setQueryFactory(documentListFragment.getBaseQuery());
                    return;
                }
                // A null adapter ends in an uninitialized-property exception; the following throw
                // is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            case 5: {
                final FormListFragment formListFragment = (FormListFragment) this.fragment;
                final int initialZero = FormListFragment.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(formListFragment, "this$0");
                // The event is logged before the view model is checked, so it is recorded even
                // when the click then throws.
                AnalyticsTracker.getInstance().trackEvent(formListFragment.getActivity(), "Dashboard", "DismissWhatsNew");
                final WhatsNewViewModel viewModel = formListFragment.viewModel;
                if (viewModel != null) {
                    viewModel.saveWhatsNewVersion(formListFragment.requireActivity());
                    final FormListBinding binding = formListFragment.binding;
                    // The binding must still exist, so this click only works while the fragment's
                    // view is alive.
                    Intrinsics.checkNotNull(binding);
                    // The panel is hidden only after the version has been saved.
                    binding.emptyView.setVisibility(View.GONE);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            case 6: {
                final TaskDetailFragment taskDetailFragment = (TaskDetailFragment) this.fragment;
                final int defaultFlag2 = TaskDetailFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(taskDetailFragment, "this$0");
                TaskRecord activeTask = taskDetailFragment.activeTask;
                // The task must be loaded before the button can be used; otherwise an
                // uninitialized-property exception is thrown.
                if (activeTask == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activeTask");
                    throw null;
                }
                // Both a document flag and a loaded session are needed for the document path;
                // otherwise control falls through to the form and finalize handling below.
                if (activeTask.hasDocument() && taskDetailFragment.session != null) {
                    if (taskDetailFragment.hasLocalSession()) {
                        // With a local session the document is opened and no download starts.
                        ErrorDialogs.openFile(taskDetailFragment.getContext(), taskDetailFragment.session.getFile());
                        return;
                    } else if (ConnectivityState.getInstance(taskDetailFragment.requireContext()).isConnected()) {
                        String pdfFileId;
                        // Stays null when no sync was requested
                        Object pdfFileId2 = null;
                        if (taskDetailFragment.session != null) {
                            pdfFileId = taskDetailFragment.session.getPdfFileId();
                        } else {
                            pdfFileId = null;
                        }
                        // When the session names a PDF file, a files-table row with extension
                        // ".pdf" and 0 is inserted, and a forced, expedited sync of type 34 is
                        // requested on the ThemeManager account.
                        if (pdfFileId != null) {
                            new FilesTable(taskDetailFragment.requireContext()).insert(new DocumentFileEntity(pdfFileId, ".pdf", 0));
                            final Context requireContext = taskDetailFragment.requireContext();
                            new AccountHelper(requireContext);
                            final Bundle bundle = new Bundle();
                            bundle.putInt("sync_type", 34);
                            bundle.putBoolean("force", true);
                            bundle.putBoolean("expedited", true);
                            ContentResolver.requestSync(ThemeManager.INSTANCE.account, "com.ixtadex.inspect4all.deopnameapp.provider", bundle);
                            // Setting this marks that the PDF sync was requested, which skips the
                            // download-required path below.
                            pdfFileId2 = Unit.INSTANCE;
                        }
                        if (pdfFileId2 == null) {
                            boolean flagForDownload;
                            DocumentEntity session = taskDetailFragment.session;
                            if (session != null) {
                                // Marking is needed only when downloadRequired is not already
                                // TRUE, so null or FALSE gives true and an earlier TRUE leaves it
                                // alone.
                                flagForDownload = !Boolean.TRUE.equals(session.getDownloadRequired());
                            } else {
                                flagForDownload = false;
                            }
                            if (flagForDownload) {
                                if (taskDetailFragment.session != null) {
                                    // The flag is set in memory first so that toContentValues
                                    // below writes it back in the update.
                                    taskDetailFragment.session.setDownloadRequired(Boolean.TRUE);
                                }
                                final ContentResolver contentResolver = taskDetailFragment.requireContext().getContentResolver();
                                final DocumentEntity session2 = taskDetailFragment.session;
                                // The session is non-null here, because flagForDownload can only
                                // be true when a session exists.
                                final Uri contentUri = session2.getContentUri();
                                final ContentValues contentValues = session2.toContentValues();
                                final String[] selectionArgs = { session2.uniqueIdentifier };
                                if (contentResolver != null) {
                                    // The row is matched by its unique identifier, so only this
                                    // session's record is updated.
                                    contentResolver.update(contentUri, contentValues, "unique_identifier = ?", selectionArgs);
                                }
                                final SyncScheduler syncScheduler = new SyncScheduler(taskDetailFragment.requireContext());
                                // A sync of type 10 is requested only when none is already active,
                                // so repeated clicks do not queue duplicates.
                                if (!syncScheduler.isSyncActive()) {
                                    syncScheduler.requestSyncType(10);
                                }
                            }
                        }
                        final DashboardBinding binding2 = taskDetailFragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        ((ThemedButton) binding2.actionButton).setText(R.string.action_open_document);
                        return;
                    }
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(taskDetailFragment.getContext(), R.string.error_no_connection, 0).show();
                    return;
                }
                final TaskRecord activeTask2 = taskDetailFragment.activeTask;
                if (activeTask2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activeTask");
                    throw null;
                }
                // A task without a form is either finalized after confirmation, if still open, or
                // simply closes the activity.
                if (!activeTask2.hasFormId()) {
                    final TaskRecord activeTask3 = taskDetailFragment.activeTask;
                    if (activeTask3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activeTask");
                        throw null;
                    }
                    if (activeTask3.isOpen()) {
                        final ThemedDialog themedDialog2 = new ThemedDialog();
                        final Bundle arguments2 = new Bundle();
                        arguments2.putInt("title", R.string.view_task_action_finalize);
                        arguments2.putInt("message", R.string.generic_confirm_sure);
                        // No dismisses through DISMISS_FOURTH, and Yes runs DialogConfirmHandler
                        // with code 3 on this fragment.
                        themedDialog2.negativeListener = DismissDialogAction.DISMISS_FOURTH;
                        arguments2.putInt("negative", R.string.generic_response_no);
                        themedDialog2.positiveListener = new DialogConfirmHandler(taskDetailFragment, 3);
                        arguments2.putInt("positive", R.string.generic_response_yes);
                        final FragmentManager parentFragmentManager2 = taskDetailFragment.getParentFragmentManager();
                        themedDialog2.setArguments(arguments2);
                        themedDialog2.show(parentFragmentManager2, "ThemedDialog");
                        return;
                    }
                    taskDetailFragment.requireActivity().finish();
                    return;
                } else {
                    // An existing draft takes priority and is reopened; only without one is a new
                    // draft started from the form record.
                    if (taskDetailFragment.draftRecord != null) {
                        final Intent draftIntent = DraftEditorActivity.createDraftIntent(taskDetailFragment.requireContext(), taskDetailFragment.draftRecord);
                        taskDetailFragment.documentLauncher.launch(draftIntent);
                        return;
                    }
                    // With neither a draft nor a form record, the click does nothing.
                    if (taskDetailFragment.formRecord != null) {
                        final Context requireContext2 = taskDetailFragment.requireContext();
                        final IndexedRow formRecord = taskDetailFragment.formRecord;
                        final SyncEntity activeTask4 = taskDetailFragment.activeTask;
                        if (activeTask4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activeTask");
                            throw null;
                        }
                        final String uniqueIdentifier = activeTask4.uniqueIdentifier;
                        final int defaultFlag3 = DraftEditorActivity.DEFAULT_FLAG;
                        final Intent intent = new Intent(requireContext2, DraftEditorActivity.class);
                        // The editor receives the form row under "form" and the task's unique
                        // identifier under "taskid", and is launched through documentLauncher so
                        // this fragment gets its result.
                        intent.putExtra("form", formRecord);
                        intent.putExtra("taskid", uniqueIdentifier);
                        taskDetailFragment.documentLauncher.launch(intent);
                        return;
                    }
                }
                return;
            }
            case 7: {
                final TaskListFragment taskListFragment = (TaskListFragment) this.fragment;
                final int requestNone = TaskListFragment.REQUEST_NONE;
                Intrinsics.checkNotNullParameter(taskListFragment, "this$0");

                // getContext is null once the fragment is detached, so the intent is then built
                // without a context.
                final Context context = taskListFragment.getContext();
                final int editorFlag = TaskEditorActivity.DEFAULT_FLAG;

                final Intent intent2 = new Intent(context, TaskEditorActivity.class);
                // The editor is opened with no launch options and no result expected.
                taskListFragment.startActivity(intent2, null);
                return;
            }
            default: {
                final NfcWriteFragment nfcWriteFragment = (NfcWriteFragment) this.fragment;
                Intrinsics.checkNotNullParameter(nfcWriteFragment, "this$0");
                final int status = nfcWriteFragment.status;
                // Only statuses 3 and 4 are reset to 1; clicks in any other status are ignored.
                if (status == 3 || status == 4) {
                    nfcWriteFragment.setStatus(1);
                }
            }
        }
    }

    /**
     * The pair must match one of the switch cases: for example, 4 needs a DocumentListFragment,
     * and 9 needs an NfcWriteFragment.
     */
    public ClickHandler(final Fragment fragment, final int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }
}
