package app.util;

/** Builds LIKE patterns. */
public final class LikeUtil {
    private LikeUtil() {
    }

    /** The text between a prefix and a suffix, e.g. wrap("%", name, "%"). */
    public static String wrap(String prefix, String text, String suffix) {
        return prefix + text + suffix;
    }
}
