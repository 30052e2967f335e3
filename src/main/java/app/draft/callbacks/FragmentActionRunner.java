package app.draft.callbacks;

import android.content.Intent;
import android.provider.ContactsContract;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import app.document2.DocumentShareDialog;

/**
 * Runs an editor or share screen action once the permission it waited for is granted; kind
 * selects it: 0 lets the editor pick an address for the page from the contacts, 1 opens the share
 * dialog's contact picker, 2 saves the editor's draft and shares it.
 */
public final class FragmentActionRunner implements Runnable {
    public final Object target;
    public final int kind;

    public FragmentActionRunner(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                DraftEditorFragment editor = (DraftEditorFragment) target;
                // The contacts app hands back the picked e-mail address's row to the file launcher.
                editor.fileLauncher.launch(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Email.CONTENT_URI));
                break;
            }
            case 1: {
                DocumentShareDialog dialog = (DocumentShareDialog) target;
                dialog.getContactPickerLauncher().launch(null);
                break;
            }
            default: {
                DraftEditorFragment editor = (DraftEditorFragment) target;
                // The save result handler of kind 2 shares the saved draft.
                editor.saveDraft(new DraftSaveResultHandler(editor, 2));
                break;
            }
        }
    }
}
