/*
 * Dispatches three drawer clicks by action code: 0 opens the forms screen, 1 opens the
 * notifications screen, and any other value shows the user settings dialog. Both navigation
 * branches close the drawer through the host activity, show the options menu and then highlight
 * the matching row in the drawer binding.
 */
package app.drawer;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.settings.UserSettingsDialogFragment;

import com.ixtadex.inspect4all.installed.main.MainActivity;

import databinding.MainDrawerBinding;

public final class FormsClickListener implements View.OnClickListener {
    public final MainDrawerFragment screen;

    /**
     * 0 is forms, 1 is notifications, and anything else opens user settings.
     */
    public final int action;

    public FormsClickListener(MainDrawerFragment screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MainDrawerFragment fragment = this.screen;
                int initialLastSelected = MainDrawerFragment.INITIAL_LAST_SELECTED;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MainDrawerFragment.Listener listener = fragment.listener;
                // Navigation needs a listener that is a MainActivity, or the cast throws; a null
                // listener leaves the screen unchanged, but the forms row still gets highlighted.
                if (listener != null) {
                    MainActivity activity = (MainActivity) listener;
                    activity.closeDrawer();
                    activity.showFragment(activity.formsFragment, "forms", false, false);
                    activity.setOptionsMenuVisible(true);
                }
                MainDrawerBinding binding = fragment.binding;
                // Throws when the binding is null, so this must run while the drawer view is
                // alive.
                Intrinsics.checkNotNull(binding);
                fragment.setSelectedItem(binding.forms);
                return;
            case 1:
                MainDrawerFragment fragment2 = this.screen;
                int initialLastSelected2 = MainDrawerFragment.INITIAL_LAST_SELECTED;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                MainDrawerFragment.Listener listener2 = fragment2.listener;
                // Same pattern as the forms branch, differing only in the target fragment, its tag
                // and the highlighted row.
                if (listener2 != null) {
                    MainActivity activity2 = (MainActivity) listener2;
                    activity2.closeDrawer();
                    activity2.showFragment(activity2.notificationsFragment, "notifications", false, false);
                    activity2.setOptionsMenuVisible(true);
                }
                MainDrawerBinding binding2 = fragment2.binding;
                Intrinsics.checkNotNull(binding2);
                fragment2.setSelectedItem(binding2.notifications);
                return;
            default:
                Fragment fragment3 = this.screen;
                int initialLastSelected3 = MainDrawerFragment.INITIAL_LAST_SELECTED;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                // Settings open as a dialog over the current screen, so no drawer row is
                // highlighted and this branch does not close the drawer.
                UserSettingsDialogFragment userSettingsDialogFragment = new UserSettingsDialogFragment();
                userSettingsDialogFragment.show(fragment3.getParentFragmentManager(), "UserSettingsDialog");
                return;
        }
    }
}
