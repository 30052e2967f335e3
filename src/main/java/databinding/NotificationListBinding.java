/*
 * bind finds the list, the month label, the next and previous buttons and the refresh layout under
 * the root, and returns them together. If one is absent, it throws naming the first one absent.
 * The constructor stores its arguments unchecked, so only bind guarantees that the fields are
 * non-null.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * Views of main_drawer_toolbar_notification: month navigation and the refreshable list.
 */
public final class NotificationListBinding {
    public final LinearLayout root;

    public final RecyclerView list;

    public final TextView monthLabel;

    public final ImageView nextButton;

    public final ImageView previousButton;

    public final SwipeRefreshLayout refresh;

    public NotificationListBinding(LinearLayout root, RecyclerView list, TextView monthLabel, ImageView nextButton, ImageView previousButton, SwipeRefreshLayout refresh) {
        this.root = root;
        this.list = list;
        this.monthLabel = monthLabel;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.refresh = refresh;
    }

    /** Looks each child up by id; the first one missing is named in the exception. */
    public static NotificationListBinding bind(View rootView) {
        int id;
        // Lookups run in field order, list first and refresh last. A layout lacking both
        // next_button and refresh therefore reports next_button.
        missingId: {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.month_label;
            TextView monthLabel = ViewBindings.findChildViewById(rootView, id);
            if (monthLabel == null) {
                break missingId;
            }
            id = R.id.next_button;
            ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.previous_button;
            ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }
            id = R.id.refresh;
            SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }
            // The root must be a LinearLayout; another root type throws ClassCastException, but
            // only after all five children were found.
            return new NotificationListBinding((LinearLayout) rootView, list, monthLabel, nextButton, previousButton, refresh);
        }
        // id holds the last id tried, which is the one whose lookup returned null, so the message
        // names exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
