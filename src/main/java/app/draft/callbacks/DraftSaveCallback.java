package app.draft.callbacks;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import app.database.task.BooleanCallback;
import app.drafts.DraftSettingsDialogFragment;
import app.model.CallbackArray;

/**
 * The editor's validation and settings callback. As the answer of isValid ("true" or "false"), a
 * valid draft is saved and then shown in the finalizer; an invalid one stays in the editor, where
 * the page marks the sections with errors. As a save result (settings dialog), the result is
 * shown.
 */
public final class DraftSaveCallback implements CallbackArray.Callback, BooleanCallback, DraftSettingsDialogFragment.DraftSettingsCallback {
    public final DraftEditorFragment editor;

    public DraftSaveCallback(DraftEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onResult(String value) {
        if (Boolean.parseBoolean(value)) {
            editor.saveDraft(new DraftFinishCallback(editor, 3));
        }
    }

    @Override
    public void onResult(boolean saved) {
        editor.onSaveCompleted(saved);
    }
}
