package autosave;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs the editor's auto save every interval milliseconds; the owner schedules task on timer and
 * cancels the timer when the editor pauses. The save runs on the main thread.
 */
public final class AutoSaveTimer {
    public final long interval;
    public final Timer timer = new Timer("AutoSave", true);
    public final TimerTask task;

    public AutoSaveTimer(long interval, final Runnable action) {
        this.interval = interval;
        final Handler main = new Handler(Looper.getMainLooper());
        this.task = new TimerTask() {
            @Override
            public void run() {
                main.post(action);
            }
        };
    }
}
