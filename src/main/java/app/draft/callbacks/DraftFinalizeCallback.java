package app.draft.callbacks;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

/**
 * The editor's auto save, run on the main thread at every interval: a draft with unsaved changes
 * is saved and the result shown.
 */
public final class DraftFinalizeCallback implements Runnable {
    public final DraftEditorFragment editor;

    public DraftFinalizeCallback(DraftEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        // Nothing is saved before the draft has loaded.
        if (editor.activeDraft == null || editor.originalDraft == null) {
            return;
        }
        if (editor.hasUnsavedChanges()) {
            editor.saveDraft(new DraftSaveResultHandler(editor, 1));
        }
    }
}
