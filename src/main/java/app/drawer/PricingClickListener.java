/*
 * Handles two drawer clicks by action code. Action 0 switches the host activity to the documents
 * screen and highlights that row. Any other value plays a jump animation on the upgrade icon and
 * starts a content redirect request for the pricing alias. Errors from that request are reported
 * through a DrawerErrorListener bound to the same drawer fragment.
 */
package app.drawer;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.task2.ContentRedirectTask;

import com.ixtadex.inspect4all.common.api.v1.model.request.ContentRedirectRequest;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.installed.main.MainActivity;

import databinding.MainDrawerBinding;

public final class PricingClickListener implements View.OnClickListener {
    public final MainDrawerFragment screen;

    /**
     * 0 selects documents; any other value selects the pricing redirect.
     */
    public final int action;

    public PricingClickListener(MainDrawerFragment screen, int action) {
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
                // A missing listener skips navigation, but the documents row is still marked
                // selected; a listener that is not a MainActivity fails the cast.
                if (listener != null) {
                    MainActivity activity = (MainActivity) listener;
                    activity.closeDrawer();
                    activity.showFragment(activity.documentsFragment, "documents", false, false);
                    activity.setOptionsMenuVisible(true);
                }
                MainDrawerBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                fragment.setSelectedItem(binding.documents);
                return;
            default:
                MainDrawerFragment fragment2 = this.screen;
                int initialLastSelected2 = MainDrawerFragment.INITIAL_LAST_SELECTED;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                MainDrawerBinding binding2 = fragment2.binding;
                Intrinsics.checkNotNull(binding2);
                // The animation only signals the tap; it starts before the redirect and plays
                // whether or not the redirect later succeeds.
                Animation jumpAnimation = AnimationUtils.loadAnimation(fragment2.getActivity(), R.anim.jump);
                binding2.upgrade.iconView.startAnimation(jumpAnimation);
                // The task gets the fragment's context through requireContext, which throws if the
                // fragment is detached, and is started with execute right after construction.
                ContentRedirectTask contentRedirectTask = new ContentRedirectTask(fragment2.requireContext(), ContentRedirectRequest.ContentRedirectAlias.Pricing, new DrawerErrorListener(fragment2));
                contentRedirectTask.execute();
                return;
        }
    }
}
