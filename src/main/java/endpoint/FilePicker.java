package endpoint;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Turns a file chosen in another app into a file of this app.
 */
public final class FilePicker {

    private FilePicker() {
    }

    /**
     * Copies the chosen file into the app's cache and returns the copy's path, or null when the
     * result holds no file or it can't be read.
     */
    public static String fromIntent(Context context, Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        File target = new File(context.getCacheDir(), "picked_" + UUID.randomUUID());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return target.getPath();
    }
}
