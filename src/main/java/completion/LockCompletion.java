package completion;

import app.database.task.BooleanCallback;

/**
 * The completion of a draft lock change that nobody waits for.
 */
public final class LockCompletion implements BooleanCallback {

    public static final LockCompletion DEFAULT = new LockCompletion();

    private LockCompletion() {
    }

    @Override
    public void onResult(boolean b) {
    }
}
