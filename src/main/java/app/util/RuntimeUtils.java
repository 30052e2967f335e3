package app.util;

import com.ixtadex.inspect4all.installed.main.MainActivity;

/**
 * Classes looked up while the app runs.
 */
public final class RuntimeUtils {
    private RuntimeUtils() {
    }

    /** The main screen's class. */
    public static Class<?> loadMainActivityClass() {
        return MainActivity.class;
    }
}
