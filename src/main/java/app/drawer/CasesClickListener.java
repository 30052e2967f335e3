/*
 * Handles two drawer clicks chosen by the action code. Action 0 asks the platform sync framework
 * for an immediate sync when the device is online, and otherwise shakes the sync row's progress
 * view. Any other action switches the host activity to the cases screen and marks the cases row
 * selected. The drawer fragment supplies the binding, listener and context that each branch reads.
 */
package app.drawer;

import kotlin.jvm.internal.Intrinsics;
import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.account.ThemeManager;
import app.thread.ConnectivityState;

import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.installed.main.MainActivity;

import java.util.Objects;

import accounts.AccountHelper;
import databinding.MainDrawerBinding;

public final class CasesClickListener implements View.OnClickListener {
    public final MainDrawerFragment screen;

    /**
     * 0 selects the sync branch; every other value selects the cases branch.
     */
    public final int action;

    public CasesClickListener(MainDrawerFragment screen, int action) {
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
                ConnectivityState connectivityState = ConnectivityState.from(fragment.getContext());
                // Offline taps never reach the sync request; the jump animation on the progress
                // view is their only feedback.
                if (connectivityState.isConnected()) {
                    Context context = fragment.requireContext();
                    AccountHelper accountHelper = new AccountHelper(context);
                    Bundle settingsBundle = new Bundle();
                    // The extras carry sync_type 1 plus the platform's manual ("force") and
                    // expedited flags, so the sync framework runs the request ahead of queued
                    // syncs and without waiting out backoff.
                    settingsBundle.putInt("sync_type", 2 - 1);
                    settingsBundle.putBoolean("force", true);
                    settingsBundle.putBoolean("expedited", true);
                    Objects.requireNonNull(accountHelper);
                    // The sync targets whatever account ThemeManager holds at click time; the
                    // authority string must match the one the app's sync adapter is registered
                    // under.
                    Account account = ThemeManager.INSTANCE.account;
                    ContentResolver.requestSync(account, "com.ixtadex.inspect4all.deopnameapp.provider", settingsBundle);
                } else {
                    MainDrawerBinding binding = fragment.binding;
                    // Throws if the fragment's binding is null, so the click must arrive while the
                    // drawer view exists.
                    Intrinsics.checkNotNull(binding);
                    Animation jumpAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.jump);
                    binding.synchronize.getProgress().startAnimation(jumpAnimation);
                }
                return;
            default:
                MainDrawerFragment fragment2 = this.screen;
                int initialLastSelected2 = MainDrawerFragment.INITIAL_LAST_SELECTED;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // The listener is cast to MainActivity, so any other Listener implementation fails
                // here with ClassCastException; a null listener skips navigation, but the row is
                // still marked selected below.
                MainDrawerFragment.Listener listener = fragment2.listener;
                if (listener != null) {
                    MainActivity activity = (MainActivity) listener;
                    activity.closeDrawer();
                    // Unlike the drafts, forms, documents and tasks rows, the cases screen hides
                    // the options menu and passes true as the last showFragment argument.
                    activity.showFragment(activity.casesFragment, "cases", false, true);
                    activity.setOptionsMenuVisible(false);
                }
                MainDrawerBinding binding2 = fragment2.binding;
                Intrinsics.checkNotNull(binding2);
                fragment2.setSelectedItem(binding2.cases);
                return;
        }
    }
}
