package navigation;

import android.app.Activity;
import android.content.Intent;

/** Moves from one screen to another. */
public final class NavigationHelper {
    private NavigationHelper() {
    }

    /**
     * Opens the intent's screen in place of every screen of this task, so Back does not return
     * here.
     */
    public static void start(Activity from, Intent intent) {
        from.startActivity(intent);
        from.finishAffinity();
    }
}
