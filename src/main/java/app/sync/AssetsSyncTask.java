/*
 * Downloads the asset bundle as a zip, writes it into asset storage, clears the asset root and
 * unpacks each entry there, then records which server asset version is installed. syncAssets
 * drives the flow: it fetches the server's version string, decides from the stored AssetsInfo row
 * and the sync_force extra whether a download is needed, and touches the database only after
 * downloadAndUnzipAssets returns true. A false result leaves the version record as it was, so the
 * next sync compares against the old version and tries again. The ASSETS step is set to PROGRESS
 * at the start and to DONE only when no exception escapes.
 */
package app.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidAccountException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;
import com.ixtadex.inspect4all.deopnameapp.R;

import app.api.Api;
import app.api.MobileAssetsCoroutine;
import app.api.MobileAssetsTimeCoroutine;
import app.callbacks.ColumnMapper;
import fj.BlockingCallRunner;
import app.dao.ShareDao;
import app.model2.AssetsInfo;
import app.progress.ProgressReporter;
import app.progress.SyncEvent;
import app.progress.SyncStatus;
import app.storage2.AssetStorage;
import app.storage2.BaseStorage;
import syncadapter.BaseSyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.joda.time.DateTime;

public final class AssetsSyncTask extends BaseSyncTask {
    /**
     * Returns false after reporting a server error when the zip cannot be written or unpacked, and
     * true once every entry is extracted and the zip is deleted. Exceptions from the blocking API
     * call are not turned into a false result: the outer catch rethrows them unchanged.
     */
    public final boolean downloadAndUnzipAssets() throws InvalidAccountException, InvalidTokenException {
        try {
            final Api api = new Api(context);
            // Blocks until the coroutine finishes; the whole response body arrives as one byte
            // array in memory before it is written.
            final byte[] responseData = (byte[]) BlockingCallRunner.run(new MobileAssetsCoroutine(api, null));
            final BaseStorage assetStorage = new AssetStorage(context);
            final File privateAssetsZipFile = assetStorage.resolveFile("assets.zip");
            final String assetsZipPath = privateAssetsZipFile.getPath();
            // The write happens before anything is cleared, so a failed write returns here with
            // the existing asset files still in place.
            if (!assetStorage.writeBytes(privateAssetsZipFile, responseData)) {
                Log.e("SyncAssets", "Unable to upgrade assets: could not write " + assetsZipPath + ". Saving old assets.");
                ProgressReporter.reportError(context.getString(R.string.error_server));

                return false;
            }

            // Clearing runs only after a successful write and before extraction, so from here on a
            // failed unzip returns false with no step that restores the previous contents.
            if (assetStorage.rootDir.isDirectory()) {
                assetStorage.clearRecursive(assetStorage.rootDir, ColumnMapper.ANY_FILE);
            }

            boolean unzipSuccessful;
            try {
                try (ZipInputStream zipStream = new ZipInputStream(new FileInputStream(privateAssetsZipFile))) {
                    while (true) {
                        ZipEntry nextEntry = zipStream.getNextEntry();
                        if (nextEntry == null) {
                            break;
                        }
                        // The check below appends File.separator to the root, so with root
                        // /data/assets an entry resolving to /data/assets2/x fails (no
                        // /data/assets/ prefix), and so does an entry resolving to the root
                        // itself.
                        File entryFile = assetStorage.resolveFile(nextEntry.getName());
                        // Reject entries that would end up outside the base directory
                        if (!entryFile.getCanonicalPath().startsWith(assetStorage.rootDir.getCanonicalPath() + File.separator)) {
                            throw new SecurityException();
                        }
                        // Directory entries only create the folder; mkdirs returns false when it
                        // already exists, which is ignored.
                        if (nextEntry.isDirectory()) {
                            entryFile.mkdirs();
                            continue;
                        }
                        // A file entry can come without a separate entry for its folder, so the
                        // parent is created here; the log fires only when folders were actually
                        // made.
                        if (entryFile.getParentFile().mkdirs()) {
                            Log.d("ClassicStorage", "Created file structure for " + entryFile.getName());
                        }
                        // FileOutputStream creates or truncates the file anyway, so this step only
                        // adds a log line for files that did not exist.
                        if (!entryFile.exists() && entryFile.createNewFile()) {
                            Log.d("ClassicStorage", "Created file " + entryFile.getName());
                        }
                        try (FileOutputStream outputStream = new FileOutputStream(entryFile)) {
                        // Copies the current entry in 1024-byte chunks; ZipInputStream.read
                        // returns -1 at the end of the entry, not of the archive, so the outer
                        // loop then moves on to the next entry.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = zipStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            outputStream.write(buffer, 0, read);
                        }
                        }
                    }
                }
                unzipSuccessful = true;
            } catch (FileNotFoundException e) {
                Log.e("ClassicStorage", "Unable to open file stream", e);
                unzipSuccessful = false;
            } catch (IOException e) {
                Log.e("ClassicStorage", "Unable to write to file stream", e);
                unzipSuccessful = false;
            } catch (SecurityException e) {
                Log.e("ClassicStorage", "Destination directory does not match the base directory", e);
                unzipSuccessful = false;
            }

            // On failure the zip stays in storage, since the delete below is skipped.
            if (!unzipSuccessful) {
                Log.e("SyncAssets", "Unable to upgrade assets: could not unzip " + assetsZipPath + ".");
                ProgressReporter.reportError(context.getString(R.string.error_server));

                return false;
            }

            // The zip is removed only after a complete extraction.
            assetStorage.deleteFile(privateAssetsZipFile);

            return true;
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, reaches the caller with its original type;
            // sneakyThrow itself always throws, and the throw keyword lets the method end without
            // a return value.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Picks one of three paths: with the sync_force extra it deletes the stored asset rows and
     * downloads; with no stored row it downloads; otherwise it downloads only when the first
     * stored row's version differs from the server's. Example: stored "v3" and server "v3" skips
     * the download entirely.
     */
    public final void syncAssets() throws ResponseValidationException, InvalidAccountException, InvalidTokenException, InterruptedException {
        ProgressReporter.setStatus(SyncEvent.SyncStep.ASSETS, SyncStatus.PROGRESS);

        final Api api = new Api(context);
        ApiV1Response versionResponse = (ApiV1Response) BlockingCallRunner.run(new MobileAssetsTimeCoroutine(api, null));
        // The string returned by validateResponse is the version recorded in AssetsInfo and
        // compared with the stored one below.
        final String assetsVersionFromServer = (String) validateResponse(versionResponse);
        // Taken before the download, so the recorded update time is when this sync started; it is
        // only written on the update path.
        final DateTime lastUpdated = DateTime.now();
        final ShareDao assetsDao = new ShareDao(context, 0);
        if (extras != null && extras.getBoolean("sync_force")) {
            final Uri contentUri = assetsDao.getContentUri();
            final ContentResolver contentResolver = assetsDao.resolver;
            if (contentResolver != null) {
                contentResolver.delete(contentUri, null, null);
            }

            if (downloadAndUnzipAssets()) {
                assetsDao.insert(new AssetsInfo(assetsVersionFromServer));
            }
        } else {
            final ArrayList assetsInfoFromDatabase = assetsDao.findAll(false);
            if (assetsInfoFromDatabase.isEmpty()) {
                if (downloadAndUnzipAssets()) {
                    assetsDao.insert(new AssetsInfo(assetsVersionFromServer));
                }
            } else {
                // Only the first row returned by findAll is compared and updated.
                final AssetsInfo assetsInfo = (AssetsInfo) assetsInfoFromDatabase.get(0);
                if (!assetsVersionFromServer.equals(assetsInfo.assetsVersion)) {
                    if (downloadAndUnzipAssets()) {
                        assetsInfo.dateLastUpdated = lastUpdated;
                        assetsInfo.assetsVersion = assetsVersionFromServer;
                        assetsDao.update(assetsInfo);
                    }
                }
            }
        }

        // Not reached when an exception propagates, so DONE is never reported for a failed run.
        ProgressReporter.setStatus(SyncEvent.SyncStep.ASSETS, SyncStatus.DONE);
    }

    public AssetsSyncTask(Context context) {
        super(context);
    }

    // Rethrows checked exceptions that the method does not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
