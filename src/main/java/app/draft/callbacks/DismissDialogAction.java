/*
 * Closes a dialog without any further action, under five kinds fixed at construction. Every kind
 * ends in the same dismiss(false, false) call. Kinds 2 and 3 additionally fail with a null check
 * on the dialog. The five shared static instances let callers reuse one listener per kind instead
 * of allocating new ones.
 */
package app.draft.callbacks;

import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog;
import com.ixtadex.inspect4all.launcher.activity.SetupActivity;

import forms.FormListFragment;
import kotlin.jvm.internal.Intrinsics;
import app.task.TaskDetailFragment;

public final class DismissDialogAction implements ThemedDialog.DialogActionListener {
    /**
     * The static instances hold no per-dialog state, so one instance can serve any number of
     * dialogs.
     */
    public static final DismissDialogAction DISMISS_FIRST = new DismissDialogAction(0);
    public static final DismissDialogAction DISMISS_SECOND = new DismissDialogAction(1);
    public static final DismissDialogAction DISMISS_THIRD = new DismissDialogAction(2);
    public static final DismissDialogAction DISMISS_FOURTH = new DismissDialogAction(3);
    public static final DismissDialogAction DISMISS_FIFTH = new DismissDialogAction(4);

    public final int kind;

    @Override
    public final void onDialogAction(ThemedDialog dialog) {
        // Kind 4 and any value above it fall to the default branch, which also just dismisses.
        switch (this.kind) {
            case 0:
                dialog.dismiss(false, false);
                return;
            case 1:
                dialog.dismiss(false, false);
                return;
            case 2:
                int initialZero = FormListFragment.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(dialog, "obj");
                dialog.dismiss(false, false);
                return;
            case 3:
                int defaultFlag = TaskDetailFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(dialog, "obj");
                dialog.dismiss(false, false);
                return;
            default:
                int noError = SetupActivity.NO_ERROR_CODE;
                dialog.dismiss(false, false);
                return;
        }
    }

    public DismissDialogAction(int kind) {
        this.kind = kind;
    }
}
