package app.draft.callbacks;

import android.content.Context;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;


/**
 * Runs once the editor's permission is granted; argument is the page's callback id. Kind 0
 * (camera) takes or picks a photo, kind 1 (camera) scans a barcode, and any other kind (location)
 * sends the device's coordinates.
 */
public final class FragmentFileAction implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public FragmentFileAction(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        DraftEditorFragment editor = (DraftEditorFragment) target;
        String callback = (String) argument;
        switch (kind) {
            case 0:
                EditorRequests.startPhoto(editor, callback);
                return;
            case 1:
                editor.callbacks.putCallback(callback, EditorRequests.SCANNER_REQUEST);
                // No scan will answer, so the waiting callback is dropped again.
                if (!EditorRequests.startScanner(editor, EditorRequests.SCANNER_REQUEST)) {
                    editor.callbacks.takeCallback(EditorRequests.SCANNER_REQUEST);
                }
                return;
            default: {
                Context context = editor.getContext();
                if (context != null) {
                    EditorRequests.requestLocation(context, new CoordinatesCallback(editor, callback));
                }
            }
        }
    }
}
