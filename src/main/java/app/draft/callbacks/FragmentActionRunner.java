package app.draft.callbacks;

import android.content.Intent;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;
import com.ixtadex.inspect4all.editor.draft.pickerdata.PickerDataActivity;

import app.document2.DocumentShareDialog;
import permissions.PermissionHelper;
import picker.PickerDataViewModel;

/**
 * Runs an editor action once it may. Kind 0: contacts may be read, so the address picker opens
 * for the picker sheet's request. Kind 1: the document share dialog's contact picker opens. Kind
 * 2: the address to share with is set, so the draft is saved and shared.
 */
public final class FragmentActionRunner implements PermissionHelper.PermissionCallback, Runnable {
    public final Object target;
    public final int kind;

    public FragmentActionRunner(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onGranted() {
        run();
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                DraftEditorFragment editor = (DraftEditorFragment) target;
                // The sheet was opened with the page's multiple-choice flag.
                boolean multiple = editor.pickerSheet != null && editor.pickerSheet.getOptionFlag();
                Intent intent = PickerDataActivity.createIntent(editor.requireContext(), PickerDataViewModel.PickerMethod.EMAIL, null, null, multiple);
                editor.pickerLauncher.launch(intent);
                return;
            }
            case 1: {
                // The picked contact's address comes back to the dialog's receiver field.
                ((DocumentShareDialog) target).getContactPickerLauncher().launch(null);
                return;
            }
            default: {
                DraftEditorFragment editor = (DraftEditorFragment) target;
                editor.saveDraft(new DraftSaveResultHandler(editor, 2));
            }
        }
    }
}
