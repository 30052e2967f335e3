/*
 * Copies pictures from content URIs into an incontrol folder in the shared Pictures directory.
 * Each copy is named by timestamp, and the media scanner is then asked to index it.
 */
package app.storage2;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.joda.time.DateTime;

public final class SdStorage extends BaseStorage {
    public static final String ROOT_PATH;

    static {
        // Computed once, when the class loads, from the public Pictures directory on external
        // storage.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ROOT_PATH = path.getPath() + File.separator + "incontrol";
    }

    public SdStorage(Context context) {
        super(context, new File(ROOT_PATH));
    }

    public final void importImage(Uri uri) {
        ensureDirectory();

        try {
            Context context = this.context;
            if (context == null) {
                return;
            }

            ContentResolver resolver = context.getContentResolver();
            InputStream stream = resolver.openInputStream(uri);

            DateTime now = DateTime.now();
            // The pattern gives 17 digits down to the millisecond, so two imports in the same
            // millisecond share a name and the second overwrites the first. The name always ends
            // in .jpg, while the bytes are copied unchanged.
            String dateString = now.toString("yyyyMMddHHmmssSSS");
            String imageName = "img_" + dateString + ".jpg";
            File file = resolveFile(imageName);

            byte[] bytes = readStreamBytes(stream);
            writeBytes(file, bytes);

            MediaScannerConnection.scanFile(this.context, new String[]{file.toString()}, null, MediaScanListener.INSTANCE);

        } catch (FileNotFoundException exception) {
            Log.e("SdStorage", "Unable to read from uri " + uri.toString(), exception);
        }
    }
}
