package async;

import android.content.Context;

import app.account.ThemeManager;

/**
 * Merged background runnables that take a target and a context, selected by kind. Kind 2 loads the
 * stored organization's theme and features into the theme manager.
 */
public final class ContextRunnable implements Runnable {
    public final Object target;
    public final Context context;
    public final int kind;

    public ContextRunnable(Object target, Context context, int kind) {
        this.target = target;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                ((ThemeManager) target).refreshTheme(context);
        }
    }
}
