/*
 * Bundles several small listener callbacks into one class. Each instance carries a target object
 * and a kind, and each interface method casts the target to the type it needs. Methods that switch
 * on kind pick a specific branch for kinds 1, 3, 4 and 7 in onActivityResult, test, onResult and
 * onRefresh, and any other value takes the default branch. accept, onComplete and onMenuItemClick
 * ignore kind. The handlers work on the target's public fields directly, so the target must be the
 * type each branch casts to, or a ClassCastException follows.
 */
package app.ui2;

import accounts.AccountHelper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.DraftListBinding;

import app.database.task.BooleanCallback;

import app.bravorio.CaseListViewModel;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity;
import com.ixtadex.inspect4all.installed.main.MainActivity;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;
import com.ixtadex.inspect4all.installed.feature.caze.view.CaseOverviewFragment;

import app.dao.CaseChildDao;

import draft.DraftListFragment;

import app.drafts.DraftSettingsDialogFragment;

import id.CaseModel2;

import functions.Filter;
import functions.Consumer;


import java.io.File;
import java.util.Map;
import java.util.UUID;


import app.model2.CaseEntity;
import listeners.DraftHost;
import app.model2.CaseNoteRecord;
import app.model2.Draft;

import app.thread.ConnectivityState;

import permissions.PermissionHelper;

import app.account.ThemeManager;

import app.storage2.ImageStorage;
import app.storage2.TempStorage;

import app.task.TaskViewHolder;

import app.task.editor.TaskEditorFragment;

/**
 * Shared callback implementation; {@code kind} selects which handler runs on {@code target}.
 */
public final class CallbackDispatcher implements OnCompleteListener, ActivityResultCallback, Consumer, Filter, BooleanCallback, SwipeRefreshLayout.OnRefreshListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Each of the values 1, 3, 4 and 7 is compared in a single method only. A value meant for one
     * interface still falls into the default branch of the others.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object o) {
        switch (this.kind) {
            case 1: {
                PermissionHelper helper = (PermissionHelper) this.target;
                Map<String, Boolean> results = (Map<String, Boolean>) o;
                // If the helper is no longer added, no callback runs and pendingCallbacks stays as it was.
                if (!helper.isAdded()) {
                    Log.w("PermissionHelper", "Fragment was removed from activity before results were delivered");
                } else {
                    // Only granted permissions trigger onGranted. A denied one gets no call but is
                    // still removed from pendingCallbacks. A result for a permission with no
                    // pending callback is only logged.
                    for (Map.Entry<String, Boolean> entry : results.entrySet()) {
                        String permission = entry.getKey();
                        boolean granted = entry.getValue();
                        PermissionHelper.PermissionCallback callback = helper.pendingCallbacks.get(permission);
                        if (callback == null) {
                            Log.w("PermissionHelper", "Fragment was detached before results were delivered");
                            continue;
                        }
                        if (granted) {
                            callback.onGranted();
                        }
                        if (helper.pendingCallbacks.containsKey(permission)) {
                            helper.pendingCallbacks.remove(permission);
                        }
                    }
                }
                return;
            }
            default: {
                DraftSettingsDialogFragment fragment = (DraftSettingsDialogFragment) this.target;
                ActivityResult result = (ActivityResult) o;
                TempStorage tempStorage = new TempStorage(fragment.getContext());
                // -1 is Activity.RESULT_OK. On any other result no image is stored and the draft
                // is left unchanged.
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    File file = tempStorage.fileFromUri(data != null ? (Uri) data.getParcelableExtra("image_uri") : null);
                    // Each saved image gets a new random UUID. customPicture marks the draft so the
                    // new image is picked up.
                    String imageUuid = UUID.randomUUID().toString();
                    Bitmap bitmap = tempStorage.decodeBitmap(file);
                    ImageStorage imageStorage = new ImageStorage(fragment.getContext());
                    // The picked image is re-encoded as PNG at quality 100 into a file named by
                    // the new UUID before the draft points at it.
                    imageStorage.writeBitmap(imageStorage.resolveFile(imageUuid), bitmap, Bitmap.CompressFormat.PNG, 100);
                    Draft draft = fragment.draft;
                    draft.coverUuid = imageUuid;
                    draft.customPicture = true;
                    fragment.setCoverImage(imageUuid, bitmap);
                }
                // Runs for both success and cancel, because tempStorage is created before the
                // result check. Picker temp files are therefore cleared whichever way the activity
                // ended.
                tempStorage.clearTempFiles();
                return;
            }
        }
    }

    @Override
    public final void accept(Object noteRecord) {
        // Ignores kind, so any instance used as a Consumer must wrap a CaseChildDao: each note
        // handed in is deleted.
        ((CaseChildDao) this.target).delete((CaseNoteRecord) noteRecord);
    }

    @Override
    public final void onComplete(Task task) {
        CredentialHelper helper = (CredentialHelper) this.target;
        // A credential with an account type (not a password one) is reported as a failure even when the task itself
        // succeeded.
        if (task.isSuccessful()) {
            Credential credential = ((CredentialRequestResponse) task.getResult()).getCredential();
            if (credential.getAccountType() == null) {
                helper.listener.onCredentialReceived(credential.getId(), credential.getPassword());
            } else {
                helper.listener.onCredentialFailed();
            }
        } else {
            Exception exception = task.getException();
            if (exception instanceof ResolvableApiException) {
                Status status = ((ResolvableApiException) exception).getStatus();
                // Only status code 6 leads to a resolution attempt. Any other failure, or an
                // exception that is not resolvable, reaches onCredentialFailed below.
                if (status.getStatusCode() == 6) {
                    try {
                        // Requires the helper's context to be an Activity; otherwise the
                        // ClassCastException is caught and handled like a failed send. When the
                        // resolution starts, this method makes no listener call, and the outcome
                        // returns to that activity under request code 1.
                        status.startResolutionForResult((Activity) helper.context, 1);
                        return;
                    } catch (IntentSender.SendIntentException | ClassCastException e) {
                        helper.listener.onCredentialFailed();
                        return;
                    }
                }
            }
            helper.listener.onCredentialFailed();
        }
    }

    @Override
    public final void onResult(boolean z) {
        switch (this.kind) {
            // Kind 4 ignores the flag. It always opens MainActivity with the active draft under
            // "deleted_draft" and finishes the editor, so the host must be a DraftEditorActivity.
            case 4: {
                DraftEditorFragment fragment = (DraftEditorFragment) this.target;
                DraftHost host = fragment.host;
                Draft draft = fragment.activeDraft;
                DraftEditorActivity activity = (DraftEditorActivity) host;
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("deleted_draft", draft);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            default: {
                ((TaskEditorFragment) this.target).onTaskSaved(z);
                return;
            }
        }
    }

    @Override
    public final boolean test(Object o) {
        switch (this.kind) {
            case 3: {
                String uuid = (String) this.target;
                // Kind 3 keeps only drafts whose uuid equals the target string exactly.
                return ((Draft) o).getUuid().equals(uuid);
            }
            default: {
                CaseListViewModel viewModel = (CaseListViewModel) this.target;
                // The query is read from the view model on each call, so the filter follows the
                // current query without a new instance.
                CaseEntity caseEntity = (CaseModel2) o;
                // An empty query matches every case. Otherwise the number must match exactly,
                // while the name only has to contain the query, ignoring case. Query "12" matches
                // case number 12 and a name "Roof 12", but not number 123.
                boolean empty = TextUtils.isEmpty(viewModel.query);
                boolean matches = empty;
                if (!empty) {
                    Long caseNumber = caseEntity.number;
                    // A missing number becomes an empty string, which never equals a non-empty
                    // query, so that case can match only by name. A null name becomes an empty
                    // string, which contains no non-empty query.
                    String number = caseNumber == null ? "" : String.valueOf(caseNumber);
                    String name = caseEntity.name;
                    String safeName = name != null ? name : "";
                    if (number.equals(viewModel.query) || safeName.toLowerCase().contains(viewModel.query.toLowerCase())) {
                        matches = true;
                    }
                }
                return matches;
            }
        }
    }

    @Override
    public final void onRefresh() {
        switch (this.kind) {
            case 7: {
                CaseOverviewFragment fragment = (CaseOverviewFragment) this.target;
                // Offline, the spinner is stopped here and a short toast is shown (duration 0 is
                // Toast.LENGTH_SHORT). Online, only the sync request is made and the spinner is
                // left running.
                if (ConnectivityState.get(fragment.getContext()).isConnected()) {
                    fragment.viewModel.repository.requestCasesSync();
                } else {
                    Toast.makeText(fragment.getContext(), com.ixtadex.inspect4all.deopnameapp.R.string.error_no_connection, 0)
                            .show();
                    fragment.swipeRefresh.setRefreshing(false);
                }
                return;
            }
            default: {
                DraftListFragment fragment = (DraftListFragment) this.target;
                if (ConnectivityState.get(fragment.getContext()).isConnected()) {
                    Context context = fragment.requireContext();
                    AccountHelper accountHelper = new AccountHelper(context);
                    Bundle bundle = new Bundle();
                    // sync_type is 1. "force" and "expedited" are the standard ContentResolver
                    // extras that ask for a manual sync to run ahead of scheduled ones.
                    bundle.putInt("sync_type", 2 - 1);
                    bundle.putBoolean("force", true);
                    bundle.putBoolean("expedited", true);
                    ContentResolver.requestSync(ThemeManager.INSTANCE.account, "com.ixtadex.inspect4all.deopnameapp.provider", bundle);
                } else {
                    // Unlike kind 7, the offline case here shows no toast and only stops the
                    // spinner.
                    DraftListBinding binding = fragment.binding;
                    binding.draftRefresh.setRefreshing(false);
                }
                return;
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        TaskViewHolder holder = (TaskViewHolder) this.target;
        int itemId = item.getItemId();
        boolean handled = true;
        // Returns true only for the delete and edit items, and each passes the holder's entity to
        // the task listener. Any other item returns false, which reports the click as not handled.
        if (itemId != com.ixtadex.inspect4all.deopnameapp.R.id.task_item_delete) {
            if (itemId != com.ixtadex.inspect4all.deopnameapp.R.id.task_item_edit) {
                handled = false;
            } else {
                holder.getTaskListener().openTask(holder.entity);
            }
        } else {
            holder.getTaskListener().deleteTask(holder.entity);
        }
        return handled;
    }
}
