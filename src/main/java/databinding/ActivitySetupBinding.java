/*
 * Holds the three views of the setup layout, looked up once. bind checks each required child by id
 * and fails with the resource name of the first absent one. The inflate overloads create the
 * layout and hand its root to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.ixtadex.inspect4all.common.ui.themed.ThemedProgressBar;
import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * Views of activity_setup: the progress of the first sync and the text of its current step.
 */
public final class ActivitySetupBinding {
    public final LinearLayout root;

    public final TextView setupCurrentProgressText;

    public final ThemedProgressBar setupProgressBar;

    public ActivitySetupBinding(LinearLayout root, TextView setupCurrentProgressText, ThemedProgressBar setupProgressBar) {
        this.root = root;
        this.setupCurrentProgressText = setupCurrentProgressText;
        this.setupProgressBar = setupProgressBar;
    }

    /** Looks each child up by id; the first one missing is named in the exception. */
    public static ActivitySetupBinding bind(View rootView) {
        int id;
        // The labeled block lets each failed lookup break to one shared error path. id then holds
        // the last id tried, which is the missing one.
        missingId: {
            id = R.id.setup_current_progress_text;
            TextView setupCurrentProgressText = ViewBindings.findChildViewById(rootView, id);
            if (setupCurrentProgressText == null) {
                break missingId;
            }
            id = R.id.setup_progress_bar;
            ThemedProgressBar setupProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (setupProgressBar == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a layout with another root class throws
            // ClassCastException here.
            return new ActivitySetupBinding((LinearLayout) rootView, setupCurrentProgressText, setupProgressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivitySetupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySetupBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static ActivitySetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view by hand keeps view as the layout's own
        // root; inflating with attach true would return parent instead. parent must be non-null
        // when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_setup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
