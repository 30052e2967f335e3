/*
 * Runs the confirm action of a dialog for one of four targets, chosen by the integer code given at
 * construction, and casts the stored target to the type that code expects. Code 0 unlocks the
 * draft and passes the dialog on to a StatementRunner. Code 1 cancels a pending NFC scan, code 2
 * closes the multi-image editor, and any other code completes the task shown in
 * TaskDetailFragment.
 */
package app.draft.callbacks;

import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;
import com.ixtadex.inspect4all.editor.draft.datasource.DataSourceActivity;
import com.ixtadex.inspect4all.editor.multi.MultiImageEditorActivity;

import kotlin.jvm.internal.Intrinsics;
import reporting.ErrorReporter;
import app.callbacks.StatementRunner;
import app.task.TaskDetailFragment;

import java.util.Objects;

public final class DialogConfirmHandler implements ThemedDialog.DialogActionListener {
    public final Object target;
    public final int action;

    @Override
    public final void onDialogAction(ThemedDialog dialog) {
        // The default branch catches every code other than 0, 1 and 2, so any unexpected code
        // completes a task.
        switch (this.action) {
            case 0:
                DraftEditorFragment draftEditorFragment = (DraftEditorFragment) this.target;
                ErrorReporter errorReporter = DraftEditorFragment.DEFAULT_ERROR_REPORTER;
                Objects.requireNonNull(draftEditorFragment);
                // This branch does not dismiss the dialog itself; the dialog goes to the
                // StatementRunner (variant 1) that is handed to unlockDraft as its callback.
                draftEditorFragment.unlockDraft(new StatementRunner(draftEditorFragment, dialog, 1));
                return;
            case 1:
                DataSourceActivity dataSourceActivity = (DataSourceActivity) this.target;
                DataSourceActivity.Companion companion = DataSourceActivity.Companion;
                Intrinsics.checkNotNullParameter(dataSourceActivity, "this$0");
                // Cancelling the NFC prompt disarms the NFC read; the search stays open.
                dataSourceActivity.setNfcScanPending(false);
                dialog.dismiss(false, false);
                return;
            case 2:
                MultiImageEditorActivity multiImageActivity = (MultiImageEditorActivity) this.target;
                int multiImageFlag = MultiImageEditorActivity.DEFAULT_FLAG;
                Objects.requireNonNull(multiImageActivity);
                dialog.dismiss(false, false);
                // Dismissal comes before finish so the dialog is closed while its activity still
                // exists.
                multiImageActivity.finish();
                return;
            default:
                TaskDetailFragment taskDetailFragment = (TaskDetailFragment) this.target;
                int defaultFlag = TaskDetailFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(taskDetailFragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                // The task is completed before the dialog closes, so the dialog stays visible
                // while completeTask runs.
                taskDetailFragment.completeTask();
                dialog.dismiss(false, false);
                return;
        }
    }

    /**
     * Arguments come as target then code.
     */
    public DialogConfirmHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
