/*
 * Runs one of thirteen click actions on a fragment, dialog or view holder, chosen by the integer
 * stored with that object when the listener is built. onClick casts the stored object to the type
 * its case expects, so a number paired with the wrong object fails with ClassCastException only
 * when the view is clicked. The actions range from leaving a screen and dismissing dialogs to
 * checking share and task input. Others ask for permissions, start redirect or download tasks,
 * page a task list forward by a month, or save a task through an asynchronous store.
 */
package app.document;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import app.callbacks.MultiCallback;
import app.database.task.BooleanCallback;
import app.dao.StatusQuery;
import app.data.dao.CallbackDispatcher;
import app.data.dao.ItemStore;
import app.draft.callbacks.DraftFinishCallback;
import app.draft.callbacks.FragmentActionRunner;
import app.drafts.DraftSettingsDialogFragment;
import app.drafts.PermissionCallback;
import app.document2.DocumentListFragment;
import app.document2.DocumentShareDialog;
import draft.DraftViewHolder;
import app.zallevio.ZalleVioFragment;
import app.form.template.PdfDownloadCallback;
import permissions.PermissionUtils;
import app.model2.Draft;
import app.model2.FormTemplateRecord;
import app.model2.TaskRecord;
import app.nfc2.BaseActivity;
import app.nfcwrite.NfcWriteFragment;
import app.settings.DialogResultListener;
import app.settings.UserSettingsDialogFragment;
import app.task.TaskListFragment;
import app.task.editor.TaskEditorFragment;
import app.task2.ContentRedirectTask;
import app.task2.DownloadFileTask;
import app.thread.ConnectivityState;
import com.google.android.material.snackbar.Snackbar;
import com.ixtadex.inspect4all.common.api.v1.model.request.ContentRedirectRequest;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;
import com.ixtadex.inspect4all.installed.main.fragment.form.template.TemplateFragment;
import com.ixtadex.inspect4all.whatsnew.WhatsNewActivity;

import forms.FormListFragment;
import scanner.ScanLauncher;
import share.ShareDialog;

import org.joda.time.DateTime;
import org.joda.time.Period;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects which action a click runs
     */
    public final int ignoredEvent;

    /**
     * Object the action runs on
     */
    public final Object listener;

    /**
     * Both values are fixed for the listener's life; any number outside 0 to 11 reaches the
     * task-save branch, which needs a TaskEditorFragment.
     */
    public ActionClickListener(Object listener, int ignoredEvent) {
        this.ignoredEvent = ignoredEvent;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (ignoredEvent) {
            case 0: {
                // getActivity returns null once the fragment is detached, so a late click does
                // nothing instead of throwing.
                ComponentActivity activity = ((Fragment) listener).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            }
            case 1:
                ((DraftSettingsDialogFragment) listener).dismiss();
                break;
            case 2: {
                ShareDialog fragment = (ShareDialog) listener;
                String email = fragment.emailInput.getText().toString();
                String message = fragment.messageInput.getText().toString();
                // A blank or malformed address fails this match, sets an error on the input and
                // leaves the dialog and the draft untouched.
                if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    BooleanCallback shareListener = fragment.callback;
                    if (shareListener != null) {
                        // The callback must be a DraftFinishCallback; the address and message are
                        // written to the editor's active draft before runAction is called with a
                        // runner built with code 2.
                        DraftEditorFragment editor = ((DraftFinishCallback) shareListener).editor;
                        Draft draft = editor.activeDraft;
                        draft.share = email;
                        draft.shareMessage = message;
                        editor.runAction(new FragmentActionRunner(editor, 2));
                    }
                    // The buttons are hidden and the wait text is shown even when no shareListener
                    // is set. The wait text takes the dialog's title.
                    AlertDialog dialog = (AlertDialog) fragment.getDialog();
                    dialog.setTitle(R.string.generic_message_please_wait);
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
                } else {
                    fragment.emailInput.setError(fragment.getString(R.string.view_draft_share_dialog_email_error));
                }
                break;
            }
            case 3: {
                Activity activity = ((ZalleVioFragment) listener).getActivity();
                if (activity != null) {
                    // finishAndRemoveTask ends the activity and also removes its task from the
                    // recent-apps list, which a plain finish does not do.
                    activity.finishAndRemoveTask();
                }
                break;
            }
            case 4: {
                UserSettingsDialogFragment fragment = (UserSettingsDialogFragment) listener;
                // The click is ignored when the fragment has no account; otherwise the
                // account-deletion redirect task reports back to a DialogResultListener bound to
                // this fragment.
                if (fragment.account != null) {
                    Context context = fragment.requireContext();
                    ContentRedirectRequest.ContentRedirectAlias alias = ContentRedirectRequest.ContentRedirectAlias.AccountDeletion;
                    DialogResultListener resultListener = new DialogResultListener(fragment);
                    new ContentRedirectTask(context, alias, resultListener).execute();
                }
                break;
            }
            case 5:
                ((DocumentListFragment) listener).getViewModel().dismiss();
                break;
            case 6: {
                DocumentShareDialog fragment = (DocumentShareDialog) listener;
                // The fragment's activity is cast to BaseActivity, so this dialog must sit in one;
                // a PermissionCallback with code 2 is handed over for the contacts request.
                PermissionUtils.requestPermission((BaseActivity) fragment.getActivity(), "android.permission.READ_CONTACTS",
                        new PermissionCallback(fragment, 2));
                break;
            }
            case 7: {
                DraftViewHolder holder = (DraftViewHolder) listener;
                Context context = v.getContext();
                PopupMenu popupMenu = new PopupMenu(context, v);
                // Menu choices are routed back to the holder through a MultiCallback with code 11,
                // and the popup is anchored to the clicked view.
                popupMenu.setOnMenuItemClickListener(new MultiCallback(holder, 11));
                popupMenu.getMenuInflater().inflate(R.menu.draft_item_popup_menu, popupMenu.getMenu());
                popupMenu.show();
                break;
            }
            case 8: {
                FormListFragment fragment = (FormListFragment) listener;
                // Skipped when detached, since requireActivity below would throw without an
                // activity.
                if (fragment.getActivity() != null) {
                    AnalyticsTracker.getInstance().trackEvent(fragment.getActivity(), "Dashboard", "OpenWhatsNew");
                    // The version is saved before WhatsNewActivity starts, and the transition
                    // override follows startActivity so that it applies to that launch.
                    fragment.viewModel.saveWhatsNewVersion(fragment.requireActivity());
                    FragmentActivity activity = fragment.getActivity();
                    fragment.startActivity(new Intent(activity, WhatsNewActivity.class), null);
                    fragment.requireActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_fade_out);
                }
                break;
            }
            case 9: {
                TemplateFragment fragment = (TemplateFragment) listener;
                if (fragment.getContext() != null) {
                    // An offline click only shows a long Snackbar, and only if the fragment still
                    // has a view.
                    if (ConnectivityState.from(fragment.getContext()).isConnected()) {
                        FormTemplateRecord template = fragment.getTemplate();
                        // Nothing is downloaded when the template or its example reference is
                        // null; otherwise DownloadFileTask gets the example, code 1 and a
                        // PdfDownloadCallback for this fragment.
                        if (template != null && template.example != null) {
                            Context context = fragment.requireContext();
                            String exampleUuid = template.example;
                            PdfDownloadCallback callback = new PdfDownloadCallback(fragment);
                            new DownloadFileTask(context, exampleUuid, 1, callback).execute();
                        }
                    } else {
                        View rootView = fragment.getView();
                        if (rootView != null) {
                            Snackbar.make(rootView, R.string.error_no_connection, Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            }
            case 10: {
                TaskListFragment fragment = (TaskListFragment) listener;
                fragment.monthShown = fragment.monthShown.plusMonths(1);
                // Tasks are requested only for a month that starts after the first moment of the
                // current month. Stepping from the current month's first day gives next month's
                // first day, which passes, while stepping from two months back lands on last
                // month, which does not. reload runs in both cases.
                if (fragment.monthShown.isAfter(new DateTime().withDayOfMonth(1).withTimeAtStartOfDay())) {
                    DateTime monthShown = fragment.monthShown;
                    fragment.requestTasks(3, monthShown);
                }
                fragment.reload();
                break;
            }
            case 11: {
                NfcWriteFragment fragment = (NfcWriteFragment) listener;
                PermissionUtils.requestPermission((BaseActivity) fragment.getActivity(), "android.permission.CAMERA",
                        new ScanLauncher(fragment.getActivity(), 2));
                break;
            }
            default: {
                TaskEditorFragment fragment = (TaskEditorFragment) listener;
                // The save is tracked before validation, so presses that then fail the checks are
                // counted too.
                TaskEditorFragment.analytics.trackEvent(fragment.getActivity(), "Tasks", "Save");
                boolean hasName = !TextUtils.isEmpty(fragment.task.name);
                Object zeroPeriod = Period.ZERO;
                DateTime start = fragment.task.opened;
                // For the hour count below, opened at 09:00 and closed at 09:59 gives 0 whole
                // hours and fails, 10:00 gives 1 and passes, and a closed time before opened gives
                // a negative count and fails.
                DateTime end = fragment.task.closed;
                // A task has to last at least one hour
                boolean hasPeriod = new Period(start, end).toStandardHours().getHours() >= 1;
                ((EditText) fragment.binding.taskEditName).setError(
                        !hasName ? fragment.getString(R.string.view_editor_task_error_name) : null);
                // A missing name and a short period are reported together: the name error is set,
                // or cleared with null, first, and the toast shows only while the fragment has a
                // view.
                if (!hasPeriod && fragment.getView() != null) {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.view_editor_task_error_period),
                            Toast.LENGTH_LONG).show();
                }
                if (hasName && hasPeriod) {
                    // Only a task passing both checks is saved, stamped with the current time and
                    // status 2 before the store call.
                    fragment.task.dateLastUpdated = DateTime.now();
                    fragment.task.status = 2;
                    Context context = fragment.getContext();
                    ItemStore<TaskRecord> store = new StatusQuery(context);
                    // An edited task is updated and a new one inserted; both report to
                    // onTaskSaved.
                    if (fragment.hasExistingTask) {
                        // The two branches give CallbackDispatcher different codes for the same
                        // fragment: 12 for an update and 10 for an insert.
                        store.updateAsync(fragment.task, new CallbackDispatcher(fragment, 12));
                    } else {
                        store.insertAsync(fragment.task, new CallbackDispatcher(fragment, 10));
                    }
                }
                break;
            }
        }
    }
}
