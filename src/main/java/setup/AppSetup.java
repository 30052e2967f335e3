package setup;

import android.content.Context;

/**
 * Stands in for the start-up call of the crash-reporting library, which is not part of this
 * build: there is nothing to set up for it, so initialize only takes the context.
 */
public final class AppSetup {
    public static void initialize(Context context) {
    }
}
