package com.ixtadex.inspect4all.common.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * Status icon that shows a spinning sync icon while synchronizing.
 */
public class I4AProgressBar extends AppCompatImageView {
    public int syncIconRes = R.drawable.ic_synchronize;
    public int checkmarkIconRes = R.drawable.ic_checkmark;
    public int crossIconRes = R.drawable.ic_cross_filled;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so the view
     * must be created on a thread that has one.
     */
    public Handler handler;
    public Runnable pendingHideRunnable;

    public I4AProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        setImageResource(syncIconRes);// set default icon to sync

    }

    /**
     * Schedule the clearing of the state after a certain amount of time using a Handler
     */
    public final void scheduleAutoHide() {
        // remove existing runnable just in case
        if (pendingHideRunnable != null) handler.removeCallbacks(pendingHideRunnable);
        // autohide after 3 secs.
        pendingHideRunnable = this::clearState;
        // A new call removes the pending runnable first, so only one hide is ever queued, and each
        // call restarts the 3000 ms countdown.
        handler.postDelayed(pendingHideRunnable, 3000);
    }

    /**
     * Clear the state and present the default icon.
     */
    public final void clearState() {
        // Stopping the rotation first resets getAnimation(), so the next showSyncing starts
        // spinning again.
        clearAnimation();
        setImageResource(syncIconRes);
    }

    /**
     * Show a spinning sync icon.
     */
    public final void showSyncing() {
        setImageResource(syncIconRes);

        // Repeated calls while the icon is spinning do not restart the rotation from its first
        // frame.
        boolean alreadyAttached = getAnimation() != null;
        if (!alreadyAttached) {
            Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
            startAnimation(rotate);
        }
    }
}
