/*
 * Passes one true-or-false outcome to its implementer through onResult.
 */
package app.database.task;

public interface BooleanCallback {
    void onResult(boolean b);
}
