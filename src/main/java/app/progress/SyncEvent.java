package app.progress;

import org.joda.time.DateTime;

import java.util.LinkedHashMap;

/**
 * State of the running (or last) sync as the screens see it: the status of each step reported so
 * far, the progress of the current step (-1 for none), an error message, and the time of the last
 * sync. Posted sticky on the EventBus by {@link ProgressReporter}; every post is a fresh copy.
 */
public class SyncEvent {

    public enum SyncStep {
        USER,
        ORGANIZATION,
        ASSETS,
        FORMS,
        DRAFTS,
        UNIQUE_DRAFTS,
        TASKS,
        NOTIFICATIONS,
        CASES,
        CASE_SNIPPET,
        GROUPS,
        GROUP_MEMBERS,
        FILES,
        FILE_UPLOADS,
        ICONS,
        SPECIFIC_DRAFT,
        REQUEST_DRAFT,
        UPLOAD_DRAFTS,
        DOCUMENTS,
        VIEW_DOCUMENTS,
        PDF,
        CASE_FILES;

        public static final SyncStep CASE_SNIPPETS = CASE_SNIPPET;
        public static final SyncStep ICON_SETS = ICONS;
    }

    public final LinkedHashMap<SyncStep, SyncStatus> statuses = new LinkedHashMap<>();
    public int progress = -1;
    public String error;
    public boolean done;
    public DateTime syncTime;
    public String draftId;
    /** The step a single-step sync was started for; null for a full or setup sync. */
    public SyncStep singleStep;

    public SyncEvent() {
    }

    public SyncEvent(SyncEvent other) {
        statuses.putAll(other.statuses);
        progress = other.progress;
        error = other.error;
        done = other.done;
        syncTime = other.syncTime;
        draftId = other.draftId;
        singleStep = other.singleStep;
    }

    public SyncStatus statusOf(SyncStep step) {
        return statuses.get(step);
    }

    public void setStatus(SyncStep step, SyncStatus status) {
        statuses.put(step, status);
        if (status == SyncStatus.DONE && step == singleStep) {
            done = true;
        }
    }

    /** True once the step has been reported done. */
    public boolean hasStep(SyncStep step) {
        return statuses.get(step) == SyncStatus.DONE;
    }

    public boolean includes(SyncStep step) {
        return hasStep(step);
    }

    public boolean isDone() {
        return done;
    }

    /** Done or failed: the sync runs no further. */
    public boolean isFinished() {
        return done || error != null;
    }

    public boolean isComplete() {
        return isFinished();
    }

    /** Done without an error. */
    public boolean isReady() {
        return done && error == null;
    }

    public DateTime getLastSyncTime() {
        return syncTime;
    }

    public String getDraftUUID() {
        return draftId;
    }
}
