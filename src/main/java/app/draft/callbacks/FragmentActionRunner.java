package app.draft.callbacks;

import android.content.Context;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;
import com.ixtadex.inspect4all.editor.draft.pickerdata.PickerDataActivity;

import app.document2.DocumentShareDialog;
import picker.PickerDataViewModel;

/**
 * Runs an editor or share screen action once the permission it waited for is granted; kind
 * selects it: 0 lets the editor pick an address for the page, 1 opens the share dialog's contact
 * picker, 2 saves the editor's draft and shares it.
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
                Context context = editor.getContext();
                if (context != null) {
                    // The address comes back through the picker launcher as an EMAIL result.
                    editor.pickerLauncher.launch(PickerDataActivity.createIntent(context,
                            PickerDataViewModel.PickerMethod.EMAIL, null, null, null));
                }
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
