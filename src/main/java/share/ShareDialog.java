package share;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import app.database.task.BooleanCallback;
import app.draft.callbacks.FragmentActionRunner;

/**
 * Asks for the address (and an optional message) to share the draft in the editor with. A valid
 * address is put on the editor's draft, which is then saved and shared. callback is the editor's
 * save completion.
 */
public class ShareDialog extends DialogFragment {

    public BooleanCallback callback;
    public EditText emailInput;
    public EditText messageInput;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);
        emailInput = new EditText(requireContext());
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setHint(R.string.generic_label_email);
        layout.addView(emailInput);
        messageInput = new EditText(requireContext());
        layout.addView(messageInput);

        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.view_draft_section_share)
                .setView(layout)
                .setPositiveButton(R.string.view_document_share_action_send, null)
                .setNegativeButton(R.string.generic_response_cancel, null)
                .create();
        // The send button is wired after showing, so an invalid address keeps the dialog open.
        dialog.setOnShowListener(d -> {
            Button send = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            send.setOnClickListener(v -> share());
        });
        return dialog;
    }

    private void share() {
        String email = emailInput.getText().toString();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError(getString(R.string.view_draft_share_dialog_email_error));
            return;
        }
        Fragment editor = getParentFragmentManager().findFragmentByTag("editor");
        if (editor instanceof DraftEditorFragment && ((DraftEditorFragment) editor).activeDraft != null) {
            DraftEditorFragment draftEditor = (DraftEditorFragment) editor;
            draftEditor.activeDraft.share = email;
            draftEditor.activeDraft.shareMessage = messageInput.getText().toString();
            // The draft is saved and then shared; the save result handler closes this dialog.
            draftEditor.runAction(new FragmentActionRunner(draftEditor, 2));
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
