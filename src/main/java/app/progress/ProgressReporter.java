package app.progress;

import org.greenrobot.eventbus.EventBus;

/**
 * Reports the sync's progress: each report copies the current {@link SyncEvent}, changes the copy
 * and posts it sticky on the default EventBus, so a screen that registers later gets the latest
 * state.
 */
public final class ProgressReporter {
    private static SyncEvent current;

    private ProgressReporter() {
    }

    public static synchronized SyncEvent currentEvent() {
        if (current == null) {
            current = new SyncEvent();
        }
        return current;
    }

    /** A copy of the current event, to change and {@link #post}. */
    public static synchronized SyncEvent newEvent() {
        return current == null ? new SyncEvent() : new SyncEvent(current);
    }

    public static synchronized void post(SyncEvent event) {
        current = event;
        EventBus.getDefault().postSticky(event);
    }

    /** Starts a single-step sync: a fresh event with only that step, in progress. */
    public static synchronized void reportStart(SyncEvent.SyncStep step) {
        SyncEvent event = new SyncEvent();
        SyncEvent last = current;
        if (last != null) {
            event.syncTime = last.syncTime;
        }
        event.singleStep = step;
        event.setStatus(step, SyncStatus.PROGRESS);
        post(event);
    }

    public static synchronized void reportStatus(SyncEvent.SyncStep step, SyncStatus status) {
        SyncEvent event = newEvent();
        event.setStatus(step, status);
        post(event);
    }

    public static void report(SyncEvent.SyncStep step, SyncStatus status) {
        reportStatus(step, status);
    }

    public static void setStatus(SyncEvent.SyncStep step, SyncStatus status) {
        reportStatus(step, status);
    }

    /** Progress of the current step in percent; -1 hides it. */
    public static synchronized void reportProgress(int percent) {
        SyncEvent event = newEvent();
        event.progress = percent;
        post(event);
    }

    public static void reportPercent(int percent) {
        reportProgress(percent);
    }

    public static void setProgress(int percent) {
        reportProgress(percent);
    }

    public static void progress(int percent) {
        reportProgress(percent);
    }

    public static synchronized void reportError(String message) {
        SyncEvent event = newEvent();
        event.error = message;
        event.progress = -1;
        post(event);
    }

    public static synchronized void reportDone() {
        SyncEvent event = newEvent();
        event.done = true;
        event.progress = -1;
        post(event);
    }

    /** Forgets the sync state, as at logout. */
    public static synchronized void reset() {
        current = null;
        EventBus.getDefault().removeStickyEvent(SyncEvent.class);
    }
}
