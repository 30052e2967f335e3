/*
 * Handles the boolean outcome of a draft save in one of three ways, chosen by the code given at
 * construction. Code 0 ignores the outcome and restarts the editor activity through its launch
 * intent. Code 1 clears the changed state on success and shows the result. Any other code applies
 * the result, closes the share dialog and restarts the editor with the active draft attached as
 * "shared". Codes 0 and the default branch require the fragment's host to be a
 * DraftEditorActivity.
 */
package app.draft.callbacks;

import android.content.Intent;

import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import app.model2.Draft;
import listeners.DraftHost;
import reporting.ErrorReporter;
import app.database.task.BooleanCallback;

public final class DraftSaveResultHandler implements BooleanCallback {
    public final int kind;
    public final DraftEditorFragment draftEditor;

    @Override
    public final void onResult(boolean save) {
        switch (this.kind) {
            case 0:
                // The save outcome is not checked here; the activity restarts whether the save
                // succeeded or failed.
                DraftEditorActivity activity = (DraftEditorActivity) this.draftEditor.host;
                activity.startActivity(activity.createLaunchIntent());
                activity.finish();
                return;
            case 1:
                DraftEditorFragment draftEditorFragment = draftEditor;
                ErrorReporter errorReporter = DraftEditorFragment.DEFAULT_ERROR_REPORTER;
                // Only a successful save resets the changed flag and tells the page to drop its
                // changed marker; showSaveResult runs in both cases.
                if (save) {
                    draftEditorFragment.changed = false;
                    draftEditorFragment.evaluateScript("javascript:DraftController.CustomEvents.removeChanged();");
                }
                draftEditorFragment.showSaveResult(save);
                return;
            default:
                DraftEditorFragment fragment = draftEditor;
                ErrorReporter defaultReporter = DraftEditorFragment.DEFAULT_ERROR_REPORTER;
                // The result is applied and the share dialog closed before the relaunch, so both
                // happen while the fragment is still attached.
                fragment.applySaveResult(save);
                fragment.shareDialog.dismiss(false, false);
                DraftHost host = fragment.host;
                Draft draft = fragment.activeDraft;
                DraftEditorActivity shareActivity = (DraftEditorActivity) host;
                Intent intent = shareActivity.createLaunchIntent();
                // The active draft travels as the "shared" extra of the new launch intent; this
                // activity finishes right after starting it.
                intent.putExtra("shared", draft);
                shareActivity.startActivity(intent);
                shareActivity.finish();
                return;
        }
    }

    public DraftSaveResultHandler(DraftEditorFragment draftEditor, int kind) {
        this.kind = kind;
        this.draftEditor = draftEditor;
    }
}
