package app.thread;

/**
 * Runs the wrapped task after lowering the calling thread to background priority.
 */
public final class PriorityRunnable
        implements Runnable {

    public final Runnable target;

    public PriorityRunnable(Runnable target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // Priority is never restored, so a reused thread stays lowered afterward.
        android.os.Process.setThreadPriority(10);
        target.run();
    }
}
