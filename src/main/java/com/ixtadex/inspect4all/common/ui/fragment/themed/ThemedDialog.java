package com.ixtadex.inspect4all.common.ui.fragment.themed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.account.ThemeManager;

/**
 * Alert dialog in the organization's colours. The texts come from the arguments: "title" and
 * "message" (string resources) or "message_text" (plain text), and the button labels "positive" and
 * "negative" (string resources; a missing label leaves the button out). Each button runs its
 * listener, which decides whether the dialog closes.
 */
public class ThemedDialog extends DialogFragment {

    /**
     * Run when a dialog button is pressed.
     */
    public interface DialogActionListener {
        void onDialogAction(ThemedDialog dialog);
    }

    public DialogActionListener positiveListener;
    public DialogActionListener negativeListener;

    /**
     * The positive button is drawn in the accent colour instead of the primary colour.
     */
    public boolean highlightPositive;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        int title = args.getInt("title");
        if (title != 0) builder.setTitle(title);
        String messageText = args.getString("message_text");
        int message = args.getInt("message");
        if (messageText != null) {
            builder.setMessage(messageText);
        } else if (message != 0) {
            builder.setMessage(message);
        }
        int positive = args.getInt("positive");
        if (positive != 0) builder.setPositiveButton(positive, null);
        int negative = args.getInt("negative");
        if (negative != 0) builder.setNegativeButton(negative, null);

        final AlertDialog dialog = builder.create();
        // The buttons are wired after showing, so that pressing one does not close the dialog
        // before its listener has run.
        dialog.setOnShowListener(d -> {
            int primary = ThemeManager.INSTANCE.getColors(requireContext()).primaryColor;
            int accent = ThemeManager.INSTANCE.getColors(requireContext()).accentColor;
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setTextColor(highlightPositive ? accent : primary);
                positiveButton.setOnClickListener(v -> onButton(positiveListener));
            }
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setTextColor(primary);
                negativeButton.setOnClickListener(v -> onButton(negativeListener));
            }
        });
        return dialog;
    }

    private void onButton(DialogActionListener listener) {
        // A button without a listener only closes the dialog.
        if (listener != null) {
            listener.onDialogAction(this);
        } else {
            dismiss(false, false);
        }
    }

    /**
     * Closes the dialog; with allowStateLoss it also closes after the state was saved.
     */
    public void dismiss(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
