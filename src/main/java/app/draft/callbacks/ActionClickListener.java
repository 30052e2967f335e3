package app.draft.callbacks;

import android.content.DialogInterface;

import app.dao.DraftDao;
import app.document.actions.ActionCallback;
import app.model2.Draft;
import app.ui2.CallbackDispatcher;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;
import draft.DraftViewHolder;

/**
 * Positive button of a delete confirmation; kind picks the screen the target belongs to.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // Draft editor: the open draft is marked deleted in the background, then the
                // editor returns to the main screen with it.
                DraftEditorFragment fragment = (DraftEditorFragment) target;
                new DraftDao(fragment.requireContext()).softDeleteAsync(fragment.activeDraft, new CallbackDispatcher(fragment, 4));
                break;
            }
            case 2: {
                // Draft list row: the draft is marked deleted in the background, then the
                // snackbar offers to undo it.
                DraftViewHolder holder = (DraftViewHolder) target;
                Draft draft = holder.entity;
                new DraftDao(holder.getContext()).softDeleteAsync(draft, new ActionCallback(holder, draft, 1));
                break;
            }
        }
    }
}
