package app.progress;

/**
 * State of one sync step within a {@link SyncEvent}.
 */
public enum SyncStatus {
    TODO,
    PROGRESS,
    DONE
}
