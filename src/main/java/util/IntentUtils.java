package util;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents the app hands to other apps.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** Opens the address in the browser; from a non-activity context it starts a new task. */
    public static Intent createUrlIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
