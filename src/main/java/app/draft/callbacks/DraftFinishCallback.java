package app.draft.callbacks;

import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import androidx.fragment.app.Fragment;

import app.database.task.BooleanCallback;
import app.document.actions.DraftFinalizeFragment;

/**
 * kind picks what runs and what target is. As a BooleanCallback on a DraftEditorFragment: kind 0
 * shows the result of a save (and asks a sync of the draft), kind 1 is the share dialog's send
 * (the draft is saved and shared), kind 3 opens the finalizer once the valid draft is saved. Kind 2
 * runs when the camera may be used on a NFC write screen: it starts the barcode scanner.
 */
public final class DraftFinishCallback implements BooleanCallback, Runnable {
    /** The request code of the NFC write screen's barcode scan. */
    public static final int SCAN_REQUEST = 100;

    public final Object target;
    public final int kind;

    public DraftFinishCallback(Object target) {
        this(target, 0);
    }

    public DraftFinishCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean result) {
        switch (kind) {
            case 0:
                ((DraftEditorFragment) target).onSaveCompleted(result);
                return;
            case 1: {
                DraftEditorFragment editor = (DraftEditorFragment) target;
                editor.saveDraft(new DraftSaveResultHandler(editor, 2));
                return;
            }
            case 2:
                run();
                return;
            default: {
                DraftEditorFragment editor = (DraftEditorFragment) target;
                // A failed save keeps the editor open and says so.
                if (!result) {
                    editor.showSaveResult(false);
                    return;
                }
                showFinalizer(editor);
            }
        }
    }

    @Override
    public void run() {
        if (kind == 2) {
            EditorRequests.startScanner((Fragment) target, SCAN_REQUEST);
        } else {
            onResult(true);
        }
    }

    /**
     * Hands the saved draft, its form and version to the finalizer and shows it in place of the
     * editor; back returns to the editor.
     */
    private static void showFinalizer(DraftEditorFragment editor) {
        DraftEditorActivity activity = (DraftEditorActivity) editor.host;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DraftFinalizeFragment finalizer = activity.finalizeFragment;
        finalizer.setForm(editor.activeForm);
        finalizer.setFormVersion(editor.activeFormVersion);
        finalizer.setDraft(editor.activeDraft);
        finalizer.setCallbacks(editor.callbacks);
        activity.setTitleEditable(false);
        activity.themedFragment = finalizer;
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.themed_container, finalizer, "finalize")
                .addToBackStack("finalize")
                .commit();
    }
}
