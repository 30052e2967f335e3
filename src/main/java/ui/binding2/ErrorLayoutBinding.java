/*
 * Holds the child views of either an error layout or a list layout. bind builds the error layout
 * binding with variant 1, and the five-argument LinearLayout constructor builds the list layout
 * binding with variant 2. Before creating the binding, bind checks that four children exist under
 * the given root and reports the first missing one by resource name.
 */
package ui.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtadex.inspect4all.deopnameapp.R;

import androidx.viewbinding.ViewBindings;

public final class ErrorLayoutBinding {
    // Which layout this binding holds: 1 for the error layout, 2 for the list layout.
    public final int variant;

    public final ViewGroup rootView;

    public final View retryButton;

    public final View titleView;

    public final ImageView errorImageView;

    /**
     * The text view must be passed in but is not kept in any field.
     */
    public ErrorLayoutBinding(
            ConstraintLayout rootView,
            ImageView errorImageView,
            Button retryButton,
            TextView textTextView,
            TextView titleView) {
        this.variant = 1;
        this.rootView = rootView;
        this.errorImageView = errorImageView;
        this.retryButton = retryButton;
        this.titleView = titleView;
    }

    public static ErrorLayoutBinding bind(View rootView) {
        int id;
        // Lookups run in a fixed order and set id before each one, so the exception names only the
        // first missing child; a layout lacking both retryButton and titleTextView reports
        // retryButton.
        missingId: {
            id = R.id.errorImageView;
            ImageView errorImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (errorImageView == null) {
                break missingId;
            }

            id = R.id.retryButton;
            Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.textTextView;
            TextView textTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout and each child must match its cast, otherwise a
            // ClassCastException is thrown instead of the missing-view error.
            return new ErrorLayoutBinding((ConstraintLayout) rootView, errorImageView, retryButton,
                    textTextView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final ViewGroup getRoot() {
        // Both branches return the same object; the cast in branch 0 narrows only its static type.
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootView;
            default:
                return rootView;
        }
    }

    /**
     * List layout: a RecyclerView goes into retryButton and a RelativeLayout into titleView, so
     * callers must cast by variant; textView is not kept.
     */
    public ErrorLayoutBinding(LinearLayout rootView, RecyclerView retryButton, RelativeLayout titleView,
            TextView textView, ImageView errorImageView) {
        this.variant = 2;
        this.rootView = rootView;
        this.retryButton = retryButton;
        this.titleView = titleView;
        this.errorImageView = errorImageView;
    }
}
