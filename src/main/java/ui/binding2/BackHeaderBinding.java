/*
 * Holds typed references to the child views of one of two layouts, so callers can reach them
 * without repeated lookups. bind takes an already inflated back header view, looks up four
 * children by ID, fails fast naming the first one missing, and returns variant 2. The
 * five-argument constructor instead wraps a tab layout and sets variant 0, reusing the same fields
 * for a pager, a container, a tab strip and a header.
 */
package ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixtadex.inspect4all.deopnameapp.R;

import androidx.viewbinding.ViewBindings;

public final class BackHeaderBinding {
    // Which layout this binding holds: 0 for the tab layout, 2 for the back header layout.
    public final int variant;

    public final ConstraintLayout rootView;

    /**
     * Declared as View because variant 2 stores a Button here and variant 0 stores a
     * ConstraintLayout, so callers cast according to variant.
     */
    public final View backButton;

    public final View contentView;

    public final View textView;

    public final View titleView;

    public BackHeaderBinding(ConstraintLayout rootView, View backButton, ImageView contentView, TextView textView, TextView titleView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.backButton=backButton;
        this.contentView = contentView;
        this.textView = textView;
        this.titleView = titleView;

    }

    public static BackHeaderBinding bind(View rootView) {
        int id;
        // Each lookup sets id before it runs, so when a child is missing the break leaves id
        // holding that child's ID; for example, if the back button and image are found but
        // textTextView is not, the message names textTextView.
        missingId: {
            id = R.id.backButton;
            Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.errorImageView;
            ImageView contentView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.textTextView;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout and each found child must match its cast,
            // otherwise a ClassCastException is thrown instead of the missing-view error.
            return new BackHeaderBinding((ConstraintLayout) rootView, backButton, contentView, textView, titleView, 2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final ConstraintLayout getRoot() {
        // Every branch returns the same rootView.
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            default:
                return rootView;
        }
    }

    public BackHeaderBinding(ConstraintLayout rootView, ViewPager contentView, LinearLayout textView, TabLayout titleView,
            ConstraintLayout backButton) {
        this.variant = 0;
        this.rootView = rootView;
        this.contentView = contentView;
        this.textView = textView;
        this.titleView = titleView;
        this.backButton = backButton;
    }
}
