package app.draft.callbacks;

import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import app.database.task.BooleanCallback;
import app.drafts.DraftSettingsDialogFragment;
import app.model.CallbackArray;

/**
 * The editor's side of three exchanges: the page's validation answer ("true" opens the finalize
 * screen), a save asked for from the settings dialog, and that dialog's callback.
 */
public final class DraftSaveCallback implements CallbackArray.Callback, BooleanCallback, DraftSettingsDialogFragment.DraftSettingsCallback {
    public final DraftEditorFragment editor;

    public DraftSaveCallback(DraftEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onResult(String valid) {
        if ("true".equals(valid) && editor.host != null) {
            ((DraftEditorActivity) editor.host).showFinalizer();
        }
    }

    @Override
    public void onResult(boolean success) {
        editor.applySaveResult(success);
    }
}
