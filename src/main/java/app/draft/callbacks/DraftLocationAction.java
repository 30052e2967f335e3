package app.draft.callbacks;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;


/**
 * Runs once the editor's permission is granted. Kind 0 (storage) copies the selected images,
 * argument a List of Uri, to the device's pictures; kind 1 (location) looks up the address at the
 * device's location for the callback id in argument.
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
    public void run() {
        switch (kind) {
            case 0: {
                Context context = editor.getContext();
                if (context == null) {
                    return;
                }
                @SuppressWarnings("unchecked")
                List<Uri> uris = (List<Uri>) argument;
                ContentResolver resolver = context.getContentResolver();
                for (Uri uri : uris) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, uri.getLastPathSegment());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    Uri target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (target == null) {
                        continue;
                    }
                    try (InputStream in = resolver.openInputStream(uri);
                         OutputStream out = resolver.openOutputStream(target)) {
                        if (in == null || out == null) {
                            continue;
                        }
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } catch (Exception e) {
                        Log.w("DraftEditor", "Could not copy image to the gallery", e);
                    }
                }
                return;
            }
            default: {
                Context context = editor.getContext();
                String callback = (String) argument;
                if (context == null) {
                    editor.sendGeoError(callback);
                    return;
                }
                EditorRequests.requestLocation(context, new ReverseGeocodeCallback(editor, callback));
            }
        }
    }
}
