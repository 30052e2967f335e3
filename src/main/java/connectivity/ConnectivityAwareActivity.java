package connectivity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog;
import com.ixtadex.inspect4all.deopnameapp.R;

import app.drawer.DrawerActivity;
import app.thread.ConnectivityState;
import dialog.DialogAction;

/**
 * The drawer screen that follows the network connection: onConnectivityChanged is called whenever
 * it changes while the screen is in front. Back on a top-level screen other than the first asks
 * before leaving the app.
 */
public class ConnectivityAwareActivity extends DrawerActivity {

    @Override
    public final void onResult(ConnectivityState connectionState) {
        super.onResult(connectionState);
        onConnectivityChanged(connectionState);
    }

    public void onConnectivityChanged(ConnectivityState connectivityState) {
    }

    /**
     * True when the screen in front is the first one the app opens (forms).
     */
    public boolean isRootScreen() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.themed_container);
        return current == null || "forms".equals(current.getTag());
    }

    /**
     * Closes an open drawer; otherwise asks whether to leave the app, and yes closes the screen.
     */
    public void showExitPrompt() {
        if (isDrawerOpen()) {
            closeDrawer();
            return;
        }
        ThemedDialog dialog = new ThemedDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("title", R.string.view_main_exit_title);
        arguments.putInt("message", R.string.view_main_exit_message);
        arguments.putInt("positive", R.string.generic_response_yes);
        arguments.putInt("negative", R.string.generic_response_no);
        dialog.positiveListener = d -> {
            d.dismiss(false, false);
            finish();
        };
        dialog.negativeListener = DialogAction.DEFAULT;
        dialog.setArguments(arguments);
        dialog.show(getSupportFragmentManager(), "ThemedDialog");
    }
}
