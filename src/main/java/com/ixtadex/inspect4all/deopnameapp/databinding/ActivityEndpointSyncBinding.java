/*
 * Binds the views of the activity_endpoint_sync layout, whose root is a LinearLayout, to typed
 * fields. Each inflate overload ends in the three-argument one, which inflates the layout and
 * passes the view to bind. bind looks up the retry button, the spinner and the status label in
 * that order and stops at the first one missing. The resulting binding keeps the same view
 * objects, so code that holds it reaches the screen's views directly, without further id lookups.
 */
package com.ixtadex.inspect4all.deopnameapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * Views of activity_endpoint_sync: the spinner, the status text and the retry button.
 */
public final class ActivityEndpointSyncBinding {
    public final LinearLayout root;

    public final Button endpointSyncRetryButton;

    public final ProgressBar endpointSyncSpinner;

    public final TextView endpointSyncStatusLabel;

    public ActivityEndpointSyncBinding(LinearLayout root, Button endpointSyncRetryButton, ProgressBar endpointSyncSpinner, TextView endpointSyncStatusLabel) {
        this.root = root;
        this.endpointSyncRetryButton = endpointSyncRetryButton;
        this.endpointSyncSpinner = endpointSyncSpinner;
        this.endpointSyncStatusLabel = endpointSyncStatusLabel;
    }

    /** Looks each child up by id; the first one missing is named in the exception. */
    public static ActivityEndpointSyncBinding bind(View rootView) {
        // Holds the id of the view being looked up, so after a break it still names the one that
        // was missing.
        int id;
        missingId: {
            id = R.id.endpoint_sync_retry_button;
            Button endpointSyncRetryButton = ViewBindings.findChildViewById(rootView, id);
            if (endpointSyncRetryButton == null) {
                break missingId;
            }
            id = R.id.endpoint_sync_spinner;
            ProgressBar endpointSyncSpinner = ViewBindings.findChildViewById(rootView, id);
            if (endpointSyncSpinner == null) {
                break missingId;
            }
            id = R.id.endpoint_sync_status_label;
            TextView endpointSyncStatusLabel = ViewBindings.findChildViewById(rootView, id);
            if (endpointSyncStatusLabel == null) {
                break missingId;
            }
            // Reached only when all three children were found; the cast fails if the root view is
            // not a LinearLayout.
            return new ActivityEndpointSyncBinding((LinearLayout) rootView, endpointSyncRetryButton, endpointSyncSpinner, endpointSyncStatusLabel);
        }
        // Turns the id into its resource name for the message, e.g. the package's name followed by
        // ":id/endpoint_sync_spinner".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityEndpointSyncBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and does not attach the view.
        return inflate(inflater, null, false);
    }

    public static ActivityEndpointSyncBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static ActivityEndpointSyncBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching and adds the view itself, so a call with
        // attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_endpoint_sync, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
