package app.draft.callbacks;

import android.content.DialogInterface;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import script.ScriptBuilder;

/**
 * Confirm button of the editor's confirmation dialog: the page's callback learns the user agreed.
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
