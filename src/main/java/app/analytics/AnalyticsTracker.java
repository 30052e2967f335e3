package app.analytics;

import android.app.Activity;
import android.util.Log;

/**
 * The app's usage tracker: shown screens, user actions and categorized events. No analytics
 * service is linked into this build, so each hit is written to the log under "Analytics".
 */
public final class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Activity activity, String category, String action) {
        Log.d("Analytics", "event " + category + "/" + action + " in " + name(activity));
    }

    public void trackAction(Activity activity, String action) {
        Log.d("Analytics", "action " + action + " in " + name(activity));
    }

    public void trackView(Activity activity, Object screen) {
        Log.d("Analytics", "view " + screen.getClass().getSimpleName() + " in " + name(activity));
    }

    private static String name(Activity activity) {
        return activity == null ? "-" : activity.getClass().getSimpleName();
    }
}
