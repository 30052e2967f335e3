package app.draft.callbacks;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;


/**
 * Runs once the camera may be used for the page's request of several images: the number the page
 * asked for goes to the multi image editor as "image_count", then a photo is taken or picked.
 */
public final class DraftNumberAction implements Runnable {
    public final DraftEditorFragment editor;
    public final String callback;
    public final Number count;

    public DraftNumberAction(DraftEditorFragment editor, String callback, Number count) {
        this.editor = editor;
        this.callback = callback;
        this.count = count;
    }

    @Override
    public void run() {
        editor.imageCount = count == null ? null : count.intValue();
        EditorRequests.startPhoto(editor, callback);
    }
}
