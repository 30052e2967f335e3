/*
 * Routes two drawer clicks by action code. Action 0 opens the drafts screen in the host activity
 * and highlights the drafts row. Any other action shows the request-demo dialog on the parent
 * fragment manager.
 */
package app.drawer;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixtadex.inspect4all.installed.main.MainActivity;
import com.ixtadex.inspect4all.installed.main.fragment.demo.RequestDemoFragment;

import databinding.MainDrawerBinding;

public final class DraftsClickListener implements View.OnClickListener {
    public final MainDrawerFragment screen;

    /**
     * 0 selects the drafts branch; any other value opens the demo dialog.
     */
    public final int action;

    public DraftsClickListener(MainDrawerFragment screen, int action) {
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
                // With no listener attached the screen does not change, yet the drafts row is
                // still highlighted below; a listener that is not a MainActivity fails the cast.
                if (listener != null) {
                    MainActivity activity = (MainActivity) listener;
                    activity.closeDrawer();
                    activity.showFragment(activity.draftsFragment, "drafts", false, false);
                    activity.setOptionsMenuVisible(true);
                }
                MainDrawerBinding binding = fragment.binding;
                // Throws when the binding is null, so the tap must arrive while the drawer view
                // exists.
                Intrinsics.checkNotNull(binding);
                fragment.setSelectedItem(binding.drafts);
                return;
            default:
                Fragment fragment2 = this.screen;
                int initialLastSelected2 = MainDrawerFragment.INITIAL_LAST_SELECTED;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // A new dialog instance is created on each tap; the tag RequestDemoFragment
                // identifies it in the parent fragment manager. The drawer is neither closed nor
                // has a row highlighted.
                RequestDemoFragment requestDemoFragment = new RequestDemoFragment();
                requestDemoFragment.show(fragment2.getParentFragmentManager(), "RequestDemoFragment");
                return;
        }
    }
}
