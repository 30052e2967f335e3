package script;

import org.json.JSONObject;

/**
 * Builds the scripts that hand a result back to the form page: the page's
 * DraftController.callback receives the callback id and the value.
 */
public final class ScriptBuilder {

    private ScriptBuilder() {
    }

    /**
     * @param callback the id the page registered for the result
     * @param value    the result; JSON is passed as it is, text is quoted when quote is set
     * @param quote    whether the value is text that must become a JavaScript string
     */
    public static String call(String callback, String value, boolean quote) {
        String argument;
        if (quote) {
            argument = JSONObject.quote(value == null ? "" : value);
        } else {
            // An empty value is passed as an empty string, so the script stays valid.
            argument = value == null || value.isEmpty() ? "''" : value;
        }
        return "javascript:DraftController.callback(" + JSONObject.quote(callback) + ", " + argument + ");";
    }
}
