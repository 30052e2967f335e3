package snackbars;

import com.google.android.material.snackbar.Snackbar;

/**
 * Listeners of the removal snackbar that SnackbarHelper shows.
 */
public final class SnackbarCallbacks {
    private SnackbarCallbacks() {
    }

    /**
     * Runs when the snackbar's undo action is tapped; it restores what was removed and closes the
     * snackbar.
     */
    public interface DismissListener {
        void onSnackbarDismissed(Snackbar snackbar);
    }
}
