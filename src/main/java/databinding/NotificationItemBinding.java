/*
 * Binds one notification row. bind looks up eight children of the row root in the order the fields
 * are declared, and returns a binding only when all eight are present. The state child is kept as
 * a plain View, so code using it gets only View methods unless it casts. The constructor stores
 * its arguments unchecked, so fields are non-null only when built through bind.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * Views of one notification row (main_drawer_toolbar_notification_item).
 */
public final class NotificationItemBinding {
    public final LinearLayout root;

    public final ImageView document;

    public final LinearLayout formGroup;

    public final ImageView formIcon;

    public final TextView formName;

    public final TextView name;

    public final TextView organization;

    public final View state;

    public final TextView time;

    public NotificationItemBinding(LinearLayout root, ImageView document, LinearLayout formGroup, ImageView formIcon, TextView formName, TextView name, TextView organization, View state, TextView time) {
        this.root = root;
        this.document = document;
        this.formGroup = formGroup;
        this.formIcon = formIcon;
        this.formName = formName;
        this.name = name;
        this.organization = organization;
        this.state = state;
        this.time = time;
    }

    /** Looks each child up by id; the first one missing is named in the exception. */
    public static NotificationItemBinding bind(View rootView) {
        int id;
        // Children are checked in order, and the first missing one breaks out of this block with
        // id naming it. With several absent, only the earliest is reported: document before name,
        // for example.
        missingId: {
            id = R.id.document;
            ImageView document = ViewBindings.findChildViewById(rootView, id);
            if (document == null) {
                break missingId;
            }
            id = R.id.form_group;
            LinearLayout formGroup = ViewBindings.findChildViewById(rootView, id);
            if (formGroup == null) {
                break missingId;
            }
            id = R.id.form_icon;
            ImageView formIcon = ViewBindings.findChildViewById(rootView, id);
            if (formIcon == null) {
                break missingId;
            }
            id = R.id.form_name;
            TextView formName = ViewBindings.findChildViewById(rootView, id);
            if (formName == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.organization;
            TextView organization = ViewBindings.findChildViewById(rootView, id);
            if (organization == null) {
                break missingId;
            }
            id = R.id.state;
            // state is looked up as a plain View, so any kind of view under this id passes; no
            // narrower type is required of it.
            View state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }
            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }
            // Casting rootView requires a LinearLayout root, and the row is built only after all
            // eight lookups succeeded.
            return new NotificationItemBinding((LinearLayout) rootView, document, formGroup, formIcon, formName, name, organization, state, time);
        }
        // This line is reached only by a break, so id is the resource id whose lookup just
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
