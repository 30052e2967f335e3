/*
 * Wraps an inflated template_item row so callers reach its icon and name views through fields
 * instead of repeated lookups. inflate builds the view under parent without attaching it, then
 * bind fetches both children by id and keeps them with the root.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * Views of template_item: one row of the template store's category and template lists.
 */
public final class TemplateItemBinding {
    public final ConstraintLayout root;

    public final ImageView icon;

    public final TextView name;

    public TemplateItemBinding(ConstraintLayout root, ImageView icon, TextView name) {
        this.root = root;
        this.icon = icon;
        this.name = name;
    }

    public static TemplateItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.template_item, parent, false));
    }

    /** Looks each child up by id; the first one missing is named in the exception. */
    public static TemplateItemBinding bind(View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was not
        // found; a missing name view, for example, reports template_item_name.
        int id;
        missingId: {
            id = R.id.template_item_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.template_item_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            // The root is cast without a check; a layout whose root is not a ConstraintLayout
            // fails here with ClassCastException.
            return new TemplateItemBinding((ConstraintLayout) rootView, icon, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
