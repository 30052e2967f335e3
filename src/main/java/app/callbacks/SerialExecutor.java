/*
 * Runs submitted tasks one at a time, in submission order, on top of an executor that may itself
 * run tasks in parallel.
 */
package app.callbacks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public final ArrayDeque<Runnable> tasks;
    public final Executor executor;
    public Runnable active;

    public SerialExecutor(Executor executor) {
        this.tasks = new ArrayDeque<>();
        this.executor = executor;
    }

    @Override
    public final synchronized void execute(final Runnable command) {
        tasks.offer(new Runnable() {
            @Override
            public final void run() {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            }
        });
        // Starts the chain only when nothing is running. With A running, a submitted B waits in
        // the queue until A's wrapper calls scheduleNext, which happens even if A throws.
        if (active == null) {
            scheduleNext();
        }
    }

    public final synchronized void scheduleNext() {
        // When the queue is empty, active becomes null, so the next execute starts at once.
        if ((active = tasks.poll()) != null) {
            executor.execute(active);
        }
    }
}
