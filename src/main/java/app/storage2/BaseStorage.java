/*
 * Base for folder-backed storage. Each subclass fixes a root directory and may override
 * resolveFile, which every name-based read, write, delete and existence check goes through. Writes
 * end in writeBytes, which creates the file and then overwrites it; reads go through readBytes or
 * readText. Most failures are logged and returned as false, empty or partial results; a null file
 * in deleteFile and entries that are neither file nor directory in the recursive deletes throw.
 */
package app.storage2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ixtadex.inspect4all.common.storage.Exception.NotADirectoryException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public abstract class BaseStorage {
    public Context context;
    /**
     * Every resolveFile result sits directly under this directory. Only ensureDirectory creates
     * it, so writes into a missing root fail and are logged.
     */
    public File rootDir;

    public BaseStorage(Context context, String name) {
        // The root is a subfolder called name inside the app's internal files directory, e.g.
        // "assets" gives filesDir/assets.
        this(context, new File(context.getFilesDir(), name));
    }

    public BaseStorage(Context context, File rootDir) {
        this.context = context;
        this.rootDir = rootDir;
    }

    /**
     * Returns true when the path exists even as a plain file; otherwise mkdirs also creates
     * missing parents.
     */
    public final boolean ensureDirectory() {
        if (rootDir.exists()) {
            return true;
        } else {
            return rootDir.mkdirs();
        }
    }


    public final void deleteByName(String path) {
        File image = resolveFile(path);
        deleteFile(image);
    }

    /**
     * Only the last path segment is kept, so a URI ending in /photo.png maps to
     * resolveFile("photo.png"), with any subclass suffix added.
     */
    public final File fileFromUri(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        return resolveFile(lastPathSegment);
    }

    /**
     * Subclasses override this to add extensions; deleteByName, fileFromUri, writeText,
     * loadBitmap, exists and loadText all use it.
     */
    public File resolveFile(String name) {
        return new File(rootDir, name);
    }



    /**
     * Compresses into memory, then writes the whole byte array; a null file or bitmap is logged
     * and nothing is written. quality follows Bitmap.compress, from 0 to 100, and PNG ignores it.
     */
    public final void writeBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (file == null) {
            Log.w("ClassicStorage", "Cached image file is null. Stopping write");
            return;
        }

        if (bitmap == null) {
            Log.w("ClassicStorage", "Bitmap image is null. Stopping write");
            return;
        }

        int bitmapByteCount = bitmap.getByteCount();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, quality, baos);
        byte[] bitmapData = baos.toByteArray();

        int compressedBitmapByteCount = bitmapData.length;

        writeBytes(file, bitmapData);
    }

    public final Boolean writeText(String path, String data) {
        File file = resolveFile(path);
        byte[] bytes = null;
        try {
            bytes = data.getBytes("UTF-8");
            return writeBytes(file, bytes);
        } catch (UnsupportedEncodingException exception) {
            Log.e("ClassicStorage", "Could not convert data to bytes", exception);
            return false;
        }
    }

    public final void writeJpeg(File file, Bitmap data) {
        writeBitmap(file, data, Bitmap.CompressFormat.JPEG, 90);
    }

    public final Bitmap loadBitmap(String name) {
        File file = resolveFile(name);
        return decodeBitmap(file);
    }

    /**
     * A null file gives an empty array, and BitmapFactory returns null for bytes it cannot decode,
     * so callers must handle a null Bitmap.
     */
    public final Bitmap decodeBitmap(File file) {
        byte[] bytes = readBytes(file);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * A path that is not a regular file is only logged before delete is tried, and delete still
     * removes an empty directory; the result is delete's.
     */
    public final boolean deleteFile(File file) {
        if (file == null) {
            throw new IllegalArgumentException("File can not be null");
        }

        if (!file.isFile()) {
            Log.e("ClassicStorage", "Can not delete file " + file.getPath() + ": not a file");
        }

        return file.delete();
    }

    /**
     * The file is created before data is checked, so null data leaves an empty file and returns
     * false. FileOutputStream truncates, so old content is replaced.
     */
    public final boolean writeBytes(File file, byte[] data) {
        if (!file.exists()) {
            createFile(file);
        }

        if (data == null) {
            Log.e("ClassicStorage", "Unable to write data for " + file.getPath() + ": data is null");
            return false;
        }

        try (OutputStream writer = new FileOutputStream(file)) {
            writer.write(data);
            return true;
        } catch (IOException exception) {
            Log.e("ClassicStorage", "Could not write to file", exception);
            return false;
        }
    }

    /**
     * The parent directory must already exist; a failed create is only logged, and writeBytes then
     * fails when it opens the file.
     */
    public final void createFile(File file) {
        if (file.exists()) {
            Log.e("ClassicStorage", "file " + file.getPath() + " already exists");
        } else {
            try {
                file.createNewFile();
            } catch (IOException exception) {
                Log.e("ClassicStorage", "Could not create file " + file.getPath(), exception);
            }
        }
    }

    public final boolean exists(String path) {
        if (path == null) {
            return false;
        }

        File file = resolveFile(path);
        return file.exists();
    }

    public final String loadText(String path) {
        File file = resolveFile(path);
        return readText(file);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; on an IOException the bytes read so far
     * are returned. The stream is left open.
     */
    public final byte[] readStreamBytes(InputStream stream) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int readBytes;
        try {
            while ((readBytes = stream.read(buffer)) != -1) {
                baos.write(buffer, 0, readBytes);
            }
        } catch (IOException exception) {
            Log.e("ClassicStorage", "Could not read bytes from stream", exception);
        }

        return baos.toByteArray();
    }

    /**
     * The array is sized from file.length(). A missing file has length 0, so it gives an empty
     * array and the failed open is logged. Above Integer.MAX_VALUE, OutOfMemoryError is thrown.
     */
    public final byte[] readBytes(File file) {
        if (file == null) {
            return new byte[]{};
        }

        long length = file.length();

        if (length > Integer.MAX_VALUE) {
            throw new OutOfMemoryError("File " + file.getPath() + " is too large to fit in byte array");
        }

        byte[] bytes = new byte[(int) length];

        try (FileInputStream inputStream = new FileInputStream(file)) {
            inputStream.read(bytes);
        } catch (IOException exception) {
            Log.e("ClassicStorage", "Could not read bytes from " + file.getPath(), exception);
        }

        return bytes;
    }

    /**
     * Lines are rejoined with '\n' and no trailing newline, so "a\r\nb\n" reads back as "a\nb"; on
     * failure the text read so far, possibly "", is returned.
     */
    public final String readText(File file) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line = reader.readLine();
            while (line != null) {
                stringBuilder.append(line);
                line = reader.readLine();

                if (line != null) {
                    stringBuilder.append('\n');
                }
            }
        } catch (IOException exception) {
            Log.e("ClassicStorage", "Could not read from file", exception);
        }

        return stringBuilder.toString();
    }

    public final Uri getUri(File file) {
        // The authority is the package name plus ".fileprovider". It must match a FileProvider
        // declared for a path covering file, or FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Removes rootDir itself with its contents, while clearFiles deletes only files and keeps
     * every directory, including the root.
     */
    public final void clearAll() {
        if (rootDir.isDirectory()) {
            deleteRecursively(rootDir);
        }
    }

    public final void clearFiles() {
        if (rootDir.isDirectory()) {
            clearRecursive(rootDir, null);
        }
    }

    /**
     * Children go first, depth-first, because a directory can only be deleted once empty. A path
     * that is neither file nor directory, such as one that no longer exists, throws
     * IllegalStateException.
     */
    public final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }

            try {
                if (!file.isDirectory()) {
                    throw new NotADirectoryException("file " + file.getPath() + " is not a directory");
                }
                file.delete();
            } catch (NotADirectoryException exception) {
                Log.e("ClassicStorage", "Unable to delete file", exception);
            }
        } else if (file.isFile()) {
            deleteFile(file);
        } else {
            throw new IllegalStateException("File " + file.getPath() + " is neither a file nor directory");
        }
    }

    // Deletes all files below the given one; with a marker, assets.zip is kept
    public final void clearRecursive(File file, ExclusionMarker exclusionMarker) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                clearRecursive(child, exclusionMarker);
            }
        } else if (file.isFile()) {
            // Only whether a marker is passed matters; with one, every file named assets.zip at
            // any depth is kept.
            if (exclusionMarker == null || !file.getName().equals("assets.zip")) {
                deleteFile(file);
            }
        } else {
            throw new IllegalStateException("File " + file.getPath() + " is neither a file nor directory");
        }
    }

    public final File[] listFiles() {
        return rootDir.listFiles();
    }

    public interface ExclusionMarker {

    }

}
