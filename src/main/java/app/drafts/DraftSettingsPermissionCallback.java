package app.drafts;

import android.content.Intent;
import android.provider.MediaStore;


/**
 * Runs once the draft settings dialog may use the camera. Kind 0: a new cover picture is taken;
 * the dialog's image launcher receives it.
 */
public final class DraftSettingsPermissionCallback implements Runnable {
    public final DraftSettingsDialogFragment fragment;
    public final int kind;

    public DraftSettingsPermissionCallback(DraftSettingsDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            fragment.editorImageLauncher.launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        }
    }
}
