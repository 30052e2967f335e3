/*
 * Handles two drawer clicks by action code. Action 0 shows the tasks screen in the host activity
 * and highlights the tasks row. Any other value plays a jump animation on the register icon and
 * then launches the onboarding activity.
 */
package app.drawer;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixtadex.inspect4all.OnboardingActivity;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.installed.main.MainActivity;

import databinding.MainDrawerBinding;

public final class TasksClickListener implements View.OnClickListener {
    public final MainDrawerFragment screen;

    /**
     * 0 selects tasks; any other value starts onboarding.
     */
    public final int action;

    public TasksClickListener(MainDrawerFragment screen, int action) {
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
                // The listener must be a MainActivity for the cast to succeed; when it is null,
                // only the row highlight below happens.
                if (listener != null) {
                    MainActivity activity = (MainActivity) listener;
                    activity.closeDrawer();
                    activity.showFragment(activity.tasksFragment, "tasks", false, false);
                    activity.setOptionsMenuVisible(true);
                }
                MainDrawerBinding binding = fragment.binding;
                // Throws when the binding is null, so the tap must arrive while the drawer view
                // exists.
                Intrinsics.checkNotNull(binding);
                fragment.setSelectedItem(binding.tasks);
                return;
            default:
                MainDrawerFragment fragment2 = this.screen;
                int initialLastSelected2 = MainDrawerFragment.INITIAL_LAST_SELECTED;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                MainDrawerBinding binding2 = fragment2.binding;
                // The binding must be non-null here because the register icon is animated before
                // onboarding starts.
                Intrinsics.checkNotNull(binding2);
                Animation jumpAnimation = AnimationUtils.loadAnimation(fragment2.getActivity(), R.anim.jump);
                binding2.register.iconView.startAnimation(jumpAnimation);
                // Onboarding is launched with the fragment's context, which requireContext demands
                // be attached.
                OnboardingActivity.Launcher.launch(fragment2.requireContext());
                return;
        }
    }
}
