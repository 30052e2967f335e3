package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtadex.inspect4all.common.ui.themed.ThemedProgressBar;
import com.ixtadex.inspect4all.deopnameapp.R;

/** View binding of layout/activity_setup. */
public final class ActivitySetupBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView setupCurrentProgressText;
    @NonNull
    public final ThemedProgressBar setupProgressBar;

    private ActivitySetupBinding(@NonNull LinearLayout rootView, @NonNull TextView setupCurrentProgressText,
            @NonNull ThemedProgressBar setupProgressBar) {
        this.rootView = rootView;
        this.setupCurrentProgressText = setupCurrentProgressText;
        this.setupProgressBar = setupProgressBar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_setup, null, false));
    }

    @NonNull
    public static ActivitySetupBinding bind(@NonNull View rootView) {
        return new ActivitySetupBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.setup_current_progress_text),
                rootView.findViewById(R.id.setup_progress_bar));
    }
}
