package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored counters of the rating prompt (such as ratingNumberOfDraftsFinalized), one instance
 * per process.
 */
public final class RatingPreferences {
    public static RatingPreferences instance;

    public final SharedPreferences sharedPreferences;

    public RatingPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("rating", Context.MODE_PRIVATE);
    }
}
