package text;

/** Starts a StringBuilder with two pieces of text. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder append(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
