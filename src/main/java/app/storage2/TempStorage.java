/*
 * Keeps camera and import temporaries in the app's cache directory, each marked by the _image_
 * prefix. createCameraIntent and importToTempFile create a prefixed file; getTempFile,
 * getResultUri and clearTempFiles later find one by scanning for that prefix.
 */
package app.storage2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.UUID;

public final class TempStorage extends BaseStorage {
    public TempStorage(Context context) {
        // An empty child name resolves to the cache directory itself, so the root is
        // getCacheDir().
        super(context, new File(context.getCacheDir(), ""));
    }

    /**
     * A leftover temp file only draws a warning; the new file is created beside it, so several
     * prefixed files can exist at once.
     */
    public final File createTempFile(String fileName) {
        File file = getTempFile();
        if (file != null) {
            Log.w("TempStorage", "Existing temp file " + file.getName() + " not cleared, override...");
        }

        file = resolveFile("_image_" + fileName);
        createFile(file);

        return file;
    }

    public final File getTempFile() {
        return findTempFile();
    }

    /**
     * The returned file exists even when the URI cannot be opened; it is then left empty.
     */
    public final File importToTempFile(Uri uri, String fileName) {
        File file = createTempFile(fileName);
        Context context = this.context;

        try {
            ContentResolver resolver = context.getContentResolver();
            InputStream stream = resolver.openInputStream(uri);
            byte[] content = readStreamBytes(stream);
            writeBytes(file, content);
        } catch (FileNotFoundException exception) {
            Log.e("TempStorage", "Unable to read from uri " + uri.toString(), exception);
        }

        return file;
    }

    /**
     * Deletes only the first prefixed file found, so older leftovers need further calls or clear.
     */
    public final void clearTempFiles() {
        File file = findTempFile();
        if (file == null) {
            Log.w("TempStorage", "No temp file with prefix _image_ was found");
            return;
        }
        deleteFile(file);
    }

    /**
     * Removes every temporary file.
     */
    public final void clear() {
        // clearFiles walks the whole cache directory, so files without the _image_ prefix and
        // files in subfolders are deleted too; folders stay.
        clearFiles();
    }

    /**
     * A camera intent that writes the photo into a new temporary file.
     */
    public final Intent createCameraIntent() {
        // The camera app gets the file as a FileProvider URI with write permission, so it can fill
        // the file.
        File file = createTempFile(UUID.randomUUID().toString());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * The picture a camera result points at: the result's data, else the temporary file the camera
     * wrote into.
     */
    public final Uri getResultUri(Intent data) {
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        // With several prefixed files present, this can be any of them, not just the one the last
        // camera intent used.
        File file = getTempFile();
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Returns the first name starting with _image_ in listFiles order, which is not sorted; a
     * missing directory gives null.
     */
    public final File findTempFile() {
        File[] files = listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith("_image_")) {
                    return file;
                }
            }
        }
        return null;
    }
}
