package app.draft.callbacks;

import android.content.DialogInterface;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import script.ScriptBuilder;

/**
 * The confirm button of the editor's confirmation dialog: the page's callback gets true. Cancel
 * answers nothing.
 */
public final class DraftTemplateClickListener implements DialogInterface.OnClickListener {
    public final DraftEditorFragment editor;
    public final String callback;

    public DraftTemplateClickListener(DraftEditorFragment editor, String callback) {
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.evaluateScript(ScriptBuilder.call(callback, "true", false));
    }
}
