package app.prefs;

import android.content.SharedPreferences;

/**
 * Reads a number setting. The settings screen stores numbers as text (list preferences), so the
 * text is parsed; a missing or unreadable value gives the default.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static int getInt(SharedPreferences preferences, String key, int defaultValue) {
        String value = preferences.getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
