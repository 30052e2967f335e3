/*
 * Maps scale mode numbers 1 to 6 to display names, so 3 gives Crop and 6 gives BoxPad; any other
 * number reaches throw null, which raises NullPointerException.
 */
package app.sync;

public final class ScaleModeNames {
    public static String modeName(final int n) {
        if (n == 1) {
            return "Pad";
        }
        if (n == 2) {
            return "Stretch";
        }
        if (n == 3) {
            return "Crop";
        }
        if (n == 4) {
            return "Max";
        }
        if (n != 5) {
            if (n != 6) {
                throw null;
            }
            return "BoxPad";
        } else {
            return "Min";
        }
    }
}
