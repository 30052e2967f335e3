package bridge;

/**
 * Builds the script that hands a bridge result back to the form page: the page's
 * DraftController.callback receives the callback id and the value.
 */
public final class CallbackFormatter {
    private CallbackFormatter() {
    }

    /**
     * With quoted, the value goes to the page as a JavaScript string; otherwise as written (a
     * number, boolean or JSON literal).
     */
    public static String format(String callbackId, String value, boolean quoted) {
        String argument = quoted ? quote(value) : value;
        return "javascript:DraftController.callback(" + quote(callbackId) + ", " + argument + ");";
    }

    private static String quote(String text) {
        if (text == null) {
            return "null";
        }
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\r", "\\r").replace("\n", "\\n") + "'";
    }
}
