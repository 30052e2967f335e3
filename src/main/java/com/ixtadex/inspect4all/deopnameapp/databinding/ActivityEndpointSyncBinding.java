package com.ixtadex.inspect4all.deopnameapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtadex.inspect4all.deopnameapp.R;

/** View binding of layout/activity_endpoint_sync. */
public final class ActivityEndpointSyncBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button endpointSyncRetryButton;
    @NonNull
    public final ProgressBar endpointSyncSpinner;
    @NonNull
    public final TextView endpointSyncStatusLabel;

    private ActivityEndpointSyncBinding(@NonNull LinearLayout rootView, @NonNull Button endpointSyncRetryButton,
            @NonNull ProgressBar endpointSyncSpinner, @NonNull TextView endpointSyncStatusLabel) {
        this.rootView = rootView;
        this.endpointSyncRetryButton = endpointSyncRetryButton;
        this.endpointSyncSpinner = endpointSyncSpinner;
        this.endpointSyncStatusLabel = endpointSyncStatusLabel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEndpointSyncBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_endpoint_sync, null, false));
    }

    @NonNull
    public static ActivityEndpointSyncBinding bind(@NonNull View rootView) {
        return new ActivityEndpointSyncBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.endpoint_sync_retry_button),
                rootView.findViewById(R.id.endpoint_sync_spinner),
                rootView.findViewById(R.id.endpoint_sync_status_label));
    }
}
