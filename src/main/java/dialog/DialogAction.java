package dialog;

import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog;

/**
 * Dialog buttons that only close the dialog: acknowledging a message, confirming or declining
 * without further work.
 */
public final class DialogAction implements ThemedDialog.DialogActionListener {
    public static final DialogAction DEFAULT = new DialogAction();
    public static final DialogAction ACKNOWLEDGE = new DialogAction();
    public static final DialogAction CONFIRM = new DialogAction();
    public static final DialogAction ACCEPT = new DialogAction();
    public static final DialogAction DECLINE = new DialogAction();
    public static final DialogAction DRAFT_CANCEL = new DialogAction();

    private DialogAction() {
    }

    @Override
    public void onDialogAction(ThemedDialog dialog) {
        dialog.dismiss(false, false);
    }
}
