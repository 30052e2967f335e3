/*
 * Keeps files in one subdirectory of the app's internal files directory, named by the subclass. It
 * offers deletion, existence checks, bitmap loading and byte writing there. Name-based methods
 * resolve through getFile, so their names are relative to directory, while the File-based delete
 * and write methods accept any path. Write and delete failures are logged and reported as false,
 * but the check and require calls throw.
 */
package app.storage2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.ixtadex.inspect4all.common.storage.Exception.NotADirectoryException
import com.ixtadex.inspect4all.deopnameapp.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import androidx.core.graphics.drawable.toBitmap

/***
 * Abstract class for file storage.
 */
abstract class BaseStorage2(protected val context: Context, dirName: String) {

    companion object {
        private const val TAG = "Storage"
    }

    /**
     * Resolved once from context.filesDir; being an internal var, reassigning it moves every later
     * getFile lookup.
     */
    internal var directory: File = File(context.filesDir, dirName)

    /**
     * Recursively delete contents of the given file
     * @param file file to delete
     */
    fun deleteContents(file: File) {
        // Empties a tree: regular files are deleted, but directories, file itself included, stay
        // in place; deleteRecursively removes them too.
        if (file.isDirectory) {
            for (child in file.listFiles()) {
                deleteContents(child)
            }
        } else if (file.isFile) {
            deleteFile(file)
        } else {
            // A path that does not exist lands here, so it throws IllegalStateException.
            check(false) { "File ${file.path} is neither a file nor directory" }
        }
    }

    fun deleteFile(file: File?): Boolean {
        require(file != null) { "File can not be null" }
        // A non-file is only logged; the result still comes from File.delete.
        if (!file!!.isFile) Log.e(TAG, "Can not delete file ${file.path}: not a file")
        return file.delete()
    }

    fun deleteFile(fileName: String): Boolean {
        val file = getFile(fileName)
        return deleteFile(file)
    }

    fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            for (child in file.listFiles()) {
                deleteRecursively(child)
            }
            // Children go first because File.delete fails on a non-empty directory.
            try {
                if (file.isDirectory) {
                    file.delete()
                } else {
                    throw NotADirectoryException("file ${file.path} is not a directory")
                }
            } catch (e: NotADirectoryException) {
                Log.e(TAG, "Unable to delete file", e)
            }
        } else if (file.isFile) {
            deleteFile(file)
        } else {
            check(false) { "File ${file.path} is neither a file nor directory" }
        }
    }

    fun exists3(fileName: String?): Boolean {
        fileName ?: return false
        return getFile(fileName).exists()
    }

    /**
     * For "a.png", directory/a.png is decoded if it exists; a missing file, a null fileName or a
     * null decode result falls back to rendering defaultRes.
     */
    fun loadBitmap(fileName: String?, @DrawableRes defaultRes: Int = R.drawable.image_placeholder): Bitmap {
        val result: Bitmap = if (exists3(fileName)) {
            BitmapFactory.decodeFile(getFile(fileName!!).absolutePath)
                ?: ContextCompat.getDrawable(context, defaultRes)!!.toBitmap()
        } else {
            ContextCompat.getDrawable(context, defaultRes)!!.toBitmap()
        }
        return result
    }

    fun writeBytes(file: File, data: ByteArray): Boolean {
        // Parents are created so the stream can open; creation errors are only logged and the
        // write alone decides the result.
        file.parentFile?.mkdirs()
        if (!file.exists()) {
            if (file.exists()) {
                Log.e(TAG, "file ${file.path} already exists")
            } else {
                try {
                    file.createNewFile()
                } catch (e1: IOException) {
                    Log.e(TAG, "Could not create file ${file.path}", e1)
                }
            }
        }
        try {
            val output: OutputStream = FileOutputStream(file)
            output.use { it.write(data) }
            return true
        } catch (e: IOException) {
            Log.e(TAG, "Could not write to file", e)
        }
        return false
    }

    fun getFile(fileName: String) = File (directory, fileName)

    /**
     * The extension is appended as given: saveFile("abc", ".jpg", data) writes directory/abc.jpg.
     */
    fun saveFile(fileName: String, extension: String, data: ByteArray) = writeBytes(getFile(fileName + extension), data)

}
