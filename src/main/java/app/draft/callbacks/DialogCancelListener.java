package app.draft.callbacks;

import android.content.DialogInterface;

/**
 * Closes a confirmation dialog that was cancelled without a choice.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public static final DialogCancelListener cancelDialog = new DialogCancelListener();
    public static final DialogCancelListener cancelDraft = new DialogCancelListener();

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
