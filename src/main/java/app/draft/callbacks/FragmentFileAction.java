package app.draft.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import app.endpoint.ErrorDialogs;
import location.SingleLocation;

/**
 * Runs an editor request once its permission is granted; kind selects it: 0 a picture (photo or
 * gallery), 1 a barcode scan, 2 the device's coordinates.
 */
public final class FragmentFileAction implements Runnable {
    public final DraftEditorFragment editor;
    public final String callback;
    public final int kind;

    public FragmentFileAction(DraftEditorFragment editor, String callback, int kind) {
        this.editor = editor;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = editor.getContext();
        if (context == null) {
            return;
        }
        switch (kind) {
            case 0:
                // The photo is taken into the temporary file named after the callback, where the
                // result handler of request 3 looks for it.
                editor.callbacks.putCallback(callback, 3);
                editor.startActivityForResult(ErrorDialogs.createImageIntent(context, callback), 3);
                break;
            case 1:
                try {
                    editor.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 5);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, R.string.error_no_scanner, Toast.LENGTH_LONG).show();
                    break;
                }
                editor.callbacks.putCallback(callback, 5);
                break;
            default:
                SingleLocation.request(context, new CoordinatesCallback(editor, callback));
                break;
        }
    }
}
