package reporting;

import android.util.Log;

/**
 * Reports errors that the app survives (editor and script errors) to the log.
 */
public class ErrorReporter {
    public void report(Throwable error) {
        Log.e("ErrorReporter", error.getMessage(), error);
    }
}
