/*
 * Hands out a new ErrorReporter on each call; nothing is cached.
 */
package reporting;

public final class ErrorFactory {
    private ErrorFactory() {
    }

    public static ErrorReporter create() {
        return new ErrorReporter();
    }
}
