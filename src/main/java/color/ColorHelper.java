package color;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colour resources resolved for the context's theme. */
public final class ColorHelper {
    private ColorHelper() {
    }

    public static int get(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
