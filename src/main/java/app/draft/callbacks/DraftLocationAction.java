package app.draft.callbacks;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import location.SingleLocation;

/**
 * Runs once a permission is granted; kind selects the job: 0 copies the chosen images (argument:
 * a list of uris) to the gallery, 1 looks up the address of the device's location for the page's
 * callback (argument: the callback id).
 */
public final class DraftLocationAction implements Runnable {
    public final DraftEditorFragment editor;
    public final Object argument;
    public final int kind;

    public DraftLocationAction(DraftEditorFragment editor, Object argument, int kind) {
        this.editor = editor;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Context context = editor.getContext();
        if (context == null) {
            return;
        }
        if (kind == 0) {
            for (Uri uri : (List<Uri>) argument) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                Uri target = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (target == null) {
                    continue;
                }
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = context.getContentResolver().openOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    Log.w("DraftLocationAction", "Image not copied to the gallery", e);
                    context.getContentResolver().delete(target, null, null);
                }
            }
        } else {
            SingleLocation.request(context, new ReverseGeocodeCallback(editor, (String) argument));
        }
    }
}
