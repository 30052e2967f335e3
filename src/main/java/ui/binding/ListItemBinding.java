/*
 * Binds two layouts, a list detail row and a search bar, onto the same five fields. Each static
 * bind method looks up the required children by id in a fixed order, stops at the first one
 * missing, and otherwise builds the binding through the LinearLayout constructor. The
 * ConstraintLayout constructor takes views the caller already holds. Because the fields are
 * broadly typed, what icon and title hold depends on which path created the instance.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtadex.inspect4all.deopnameapp.R;

import androidx.viewbinding.ViewBindings;

/** Shared views for list detail items and the search bar. */
public final class ListItemBinding {
    @NonNull
    public final ViewGroup root;
    @NonNull
    public final ImageView arrow;
    /**
     * Typed as View so it can hold an ImageView for detail rows, a Spinner for the search bar or a
     * Button from the second constructor.
     */
    @NonNull
    public final View icon;
    /**
     * Holds a TextView for detail rows and for the second constructor, but the order container
     * LinearLayout for the search bar.
     */
    @NonNull
    public final View title;
    /**
     * The value text for detail rows; for the search bar it is the query EditText, which is a
     * TextView subclass.
     */
    @NonNull
    public final TextView value;

    public ListItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView arrow,
            @NonNull View icon,
            @NonNull View title,
            @NonNull TextView value) {
        this.root = rootView;
        this.arrow = arrow;
        this.icon = icon;
        this.title = title;
        this.value = value;
    }

    /**
     * Maps the button to icon, the image to arrow, titleView to title and subtitle to value.
     */
    public ListItemBinding(
            @NonNull ConstraintLayout container,
            @NonNull Button icon,
            @NonNull ImageView payload,
            @NonNull TextView titleView,
            @NonNull TextView subtitle) {
        this.root = container;
        this.icon = icon;
        this.arrow = payload;
        this.title = titleView;
        this.value = subtitle;
    }

    @NonNull
    public static ListItemBinding bindListDetailItem(@NonNull View rootView) {
        // id always holds the id last looked up, so when a view is missing the exception below
        // names the first missing view in the chain.
        int id = R.id.list_detail_item_arrow;
        ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (arrow!=null){
            id = R.id.list_detail_item_icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon!=null) {
                id = R.id.list_detail_item_title;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (title!=null) {
                    id = R.id.list_detail_item_value;
                    TextView value = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (value!=null) {
                        // rootView must be a LinearLayout; any other root type fails this cast
                        // with ClassCastException even when every child is present.
                        return new ListItemBinding((LinearLayout)rootView, arrow, icon, title, value);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message gives the resource name of the id
        // stored at that point.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ListItemBinding bindSearchBar(@NonNull View rootView) {
        // Same chain as above for the search bar: the ascending image fills arrow, the order
        // spinner fills icon, its container fills title and the query field fills value.
        int id = R.id.search_bar_ascending;
        ImageView asc = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (asc!=null) {
            id = R.id.search_bar_order;
            Spinner order = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (order!=null) {
                id = R.id.search_bar_order_container;
                LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (container!=null) {
                    id = R.id.search_bar_query;
                    EditText query = (EditText) ViewBindings.findChildViewById(rootView, id);
                    if (query!=null) {
                        // The search bar root must also be a LinearLayout, or this cast throws.
                        return new ListItemBinding((LinearLayout)rootView, asc, order, container, query);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
