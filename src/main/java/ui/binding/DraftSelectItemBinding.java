package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Two constructors serve two item layouts: the draft row of draft_select_item (icon, name, shared,
 * sync, updated and the text column) and the form card (container, icon, title, counter value,
 * delete arrow and shared ribbon). Each constructor leaves the other layout's slots null.
 */
public final class DraftSelectItemBinding {
    public final ViewGroup root;

    public final ImageView icon;

    public final TextView name;

    public final TextView shared;

    public final ImageView sync;

    public final View updated;

    public final LinearLayout layout;

    public final View container;

    public final TextView title;

    public final TextView value;

    public final View arrow;

    public final View ribbon;

    public DraftSelectItemBinding(RelativeLayout root, ImageView icon, TextView name, TextView shared,
                                  ImageView sync, TextView updated, LinearLayout layout) {
        this.root = root;
        this.icon = icon;
        this.name = name;
        this.shared = shared;
        this.sync = sync;
        this.updated = updated;
        this.layout = layout;
        this.container = null;
        this.title = null;
        this.value = null;
        this.arrow = null;
        this.ribbon = null;
    }

    public DraftSelectItemBinding(ViewGroup root, View container, ImageView icon, TextView title,
                                  TextView value, View arrow, View ribbon) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.value = value;
        this.arrow = arrow;
        this.ribbon = ribbon;
        this.name = null;
        this.shared = null;
        this.sync = null;
        this.updated = null;
        this.layout = null;
    }
}
