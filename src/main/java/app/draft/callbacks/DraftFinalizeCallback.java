package app.draft.callbacks;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

/**
 * The editor's auto save: saves the draft and reports the result.
 */
public final class DraftFinalizeCallback implements Runnable {
    public final DraftEditorFragment editor;

    public DraftFinalizeCallback(DraftEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.saveDraft(new DraftSaveResultHandler(editor, 1));
    }
}
