package app.draft.callbacks;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import app.database.task.BooleanCallback;

/**
 * Completes a save the user asked for: the editor clears its change marks, shows the result and
 * asks for the draft to be synchronized.
 */
public final class DraftFinishCallback implements BooleanCallback {
    public final DraftEditorFragment editor;

    public DraftFinishCallback(DraftEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onResult(boolean success) {
        editor.applySaveResult(success);
    }
}
