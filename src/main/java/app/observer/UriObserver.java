package app.observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * A content observer that hands each changed uri to its {@link UriListener} on the main thread.
 */
public final class UriObserver extends ContentObserver {

    public interface UriListener {
        void onUriChanged(Uri uri);
    }

    public final UriListener listener;

    public UriObserver(UriListener listener) {
        super(new Handler(Looper.getMainLooper()));
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (uri != null) {
            listener.onUriChanged(uri);
        }
    }
}
