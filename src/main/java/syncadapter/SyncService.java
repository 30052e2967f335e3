package syncadapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Binds the app's sync adapter for the system's sync manager. One adapter serves the process.
 */
public final class SyncService extends Service {
    private static final Object lock = new Object();
    private static SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
