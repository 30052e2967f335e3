/*
 * A single shared callback that SdStorage passes to MediaScannerConnection.scanFile; on completion
 * it only reads SdStorage.ROOT_PATH into a local.
 */
package app.storage2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        String rootPath = SdStorage.ROOT_PATH;
    }
}
