/*
 * bind checks the root's children in a fixed order: the button, then the date, description,
 * document and form groups, then the name. It stops at the first id it can't find. Each group is
 * first found as a plain View and then wrapped by ListItemBinding.bindListDetailItem, so callers
 * reach the four rows through their own bindings rather than as raw views. The constructor stores
 * its arguments unchecked.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.ixtadex.inspect4all.common.ui.themed.ThemedButton;
import com.ixtadex.inspect4all.deopnameapp.R;
import ui.binding.ListItemBinding;

/**
 * Views of notification_detail_fragment: the name, four detail rows and the action button.
 */
public final class NotificationDetailBinding {
    public final LinearLayout root;

    public final ThemedButton button;

    public final ListItemBinding dateGroup;

    public final ListItemBinding descriptionGroup;

    public final ListItemBinding documentGroup;

    public final ListItemBinding formGroup;

    public final TextView notificationName;

    public NotificationDetailBinding(LinearLayout root, ThemedButton button, ListItemBinding dateGroup, ListItemBinding descriptionGroup, ListItemBinding documentGroup, ListItemBinding formGroup, TextView notificationName) {
        this.root = root;
        this.button = button;
        this.dateGroup = dateGroup;
        this.descriptionGroup = descriptionGroup;
        this.documentGroup = documentGroup;
        this.formGroup = formGroup;
        this.notificationName = notificationName;
    }

    /** Looks each child up by id; the first one missing is named in the exception. */
    public static NotificationDetailBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block with id still holding the missing
        // view's resource id; only a full set of views reaches the return.
        missingId: {
            id = R.id.button;
            ThemedButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.date_group;
            View dateGroupView = ViewBindings.findChildViewById(rootView, id);
            if (dateGroupView == null) {
                break missingId;
            }
            // The group is wrapped right away, before the next lookup, so any failure inside
            // bindListDetailItem surfaces before the later ids are checked.
            ListItemBinding dateGroup = ListItemBinding.bindListDetailItem(dateGroupView);
            id = R.id.description_group;
            View descriptionGroupView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionGroupView == null) {
                break missingId;
            }
            ListItemBinding descriptionGroup = ListItemBinding.bindListDetailItem(descriptionGroupView);
            id = R.id.document_group;
            View documentGroupView = ViewBindings.findChildViewById(rootView, id);
            if (documentGroupView == null) {
                break missingId;
            }
            ListItemBinding documentGroup = ListItemBinding.bindListDetailItem(documentGroupView);
            id = R.id.form_group;
            View formGroupView = ViewBindings.findChildViewById(rootView, id);
            if (formGroupView == null) {
                break missingId;
            }
            ListItemBinding formGroup = ListItemBinding.bindListDetailItem(formGroupView);
            id = R.id.notification_name;
            TextView notificationName = ViewBindings.findChildViewById(rootView, id);
            if (notificationName == null) {
                break missingId;
            }
            // The root must be a LinearLayout; any other root type fails this cast with
            // ClassCastException even though every child was found.
            return new NotificationDetailBinding((LinearLayout) rootView, button, dateGroup, descriptionGroup, documentGroup, formGroup, notificationName);
        }
        // getResourceName turns the saved id into its full resource name. For example, when the
        // button was found but date_group was not, the message names date_group.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
