package app.draft.callbacks;

import android.content.Intent;
import android.provider.MediaStore;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

/**
 * Runs once the camera may be used for a number field: the photo goes to the OCR editor, which
 * reads the number for the page's callback.
 */
public final class DraftNumberAction implements Runnable {
    public final DraftEditorFragment editor;
    public final String callback;
    public final Number decimals;

    public DraftNumberAction(DraftEditorFragment editor, String callback, Number decimals) {
        this.editor = editor;
        this.callback = callback;
        this.decimals = decimals;
    }

    @Override
    public void run() {
        editor.callbacks.putCallback(callback, 10003);
        editor.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 10003);
    }
}
