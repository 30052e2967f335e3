package app.draft.callbacks;

import android.content.Intent;
import android.provider.MediaStore;

import app.task.editor.TaskEditorFragment;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

/**
 * Runs once a permission asked for by a screen is granted; kind selects the screen and what it
 * launches.
 */
public final class FragmentLaunchAction implements Runnable {
    public final Object target;
    public final int kind;

    public FragmentLaunchAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // The editor's OCR item takes a photo; onActivityResult answers request 10003.
                DraftEditorFragment editor = (DraftEditorFragment) target;
                editor.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), EditorRequests.OCR_REQUEST);
                break;
            }
            case 5: {
                // The task editor's OCR item takes a photo with the camera.
                TaskEditorFragment fragment = (TaskEditorFragment) target;
                fragment.getPhotoLauncher().launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
                break;
            }
            default:
                break;
        }
    }
}
