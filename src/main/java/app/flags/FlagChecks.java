/*
 * Four boolean queries that an implementing class answers one by one.
 */
package app.flags;

public interface FlagChecks {
    boolean isEnabled();
    boolean isDebug();
    boolean isLogging();
    boolean isPrimary();
}
