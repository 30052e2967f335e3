package syncevents;

/**
 * Posted when a sync stops on the account: 1 for a refused token, 2 for an invalid account.
 */
public final class SyncErrorEvent {
    public final int code;

    public SyncErrorEvent(int code) {
        this.code = code;
    }
}
