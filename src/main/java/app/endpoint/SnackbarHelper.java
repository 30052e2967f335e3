package app.endpoint;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.ixtadex.inspect4all.deopnameapp.R;

import snackbars.SnackbarCallbacks;

/**
 * Shows the message of a removal with an undo action; the listener decides what undo restores.
 */
public final class SnackbarHelper {
    private SnackbarHelper() {
    }

    public static Snackbar show(View view, int message, SnackbarCallbacks.DismissListener listener) {
        final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.generic_action_undo, v -> listener.onSnackbarDismissed(snackbar));
        snackbar.show();
        return snackbar;
    }
}
