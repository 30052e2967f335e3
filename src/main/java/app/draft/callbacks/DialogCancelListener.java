package app.draft.callbacks;

import android.content.DialogInterface;

/**
 * The cancel button of a confirmation dialog: it closes the dialog and nothing else. The shared
 * instances hold no state, so any dialog may use them.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public static final DialogCancelListener cancelDialog = new DialogCancelListener();
    public static final DialogCancelListener cancelDraft = new DialogCancelListener();

    private DialogCancelListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
