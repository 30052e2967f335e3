package app.drafts;

import android.content.Context;

import java.util.UUID;

import app.endpoint.ErrorDialogs;

/**
 * Runs once the camera may be used for the draft's cover: a new picture is asked for (photo or
 * gallery); its result goes through the settings dialog's crop launcher to the image editor.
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
        Context context = fragment.getContext();
        if (context != null) {
            fragment.cropLauncher.launch(ErrorDialogs.createImageIntent(context, UUID.randomUUID().toString()));
        }
    }
}
