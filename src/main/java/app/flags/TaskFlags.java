/*
 * Reads the scheduler task-thread cleanup-on-exit switch, which is registered once at class load
 * against the default flag URI with a default of false.
 */
package app.flags;

public final class TaskFlags implements TaskThreadSettings {
    public static final BooleanFlag cleanupOnExitFlag = (BooleanFlag) new FlagSettings(FlagUris.defaultUri()).booleanFlag("measurement.scheduler.task_thread.cleanup_on_exit", false);

    @Override
    public final boolean isCleanupOnExit() {
        return (boolean)cleanupOnExitFlag.get();
    }
}
