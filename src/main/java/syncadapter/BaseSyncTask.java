package syncadapter;

import android.content.Context;
import android.os.Bundle;

/**
 * Base of the sync steps: the context they run in and the extras of the sync request.
 */
public abstract class BaseSyncTask {
    public final Context context;
    public Bundle extras;

    public BaseSyncTask(Context context) {
        this.context = context;
    }

    public void performSync() throws Exception {
    }
}
