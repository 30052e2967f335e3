/*
 * Serves two different item layouts through one set of fields, which is why most fields are typed
 * as View, ViewGroup or Object. The constructor that built an instance decides the concrete type
 * each field holds, so readers must cast according to the layout they inflated.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ui.binding2.BackHeaderBinding;
import ui.binding2.ErrorLayoutBinding;

public final class ItemBinding  {
    public final View divider;
    public final TextView subtitle;
    public final View action;
    public final Object payload;
    public final ImageView icon;
    public final LinearLayout row;
    public final TextView titleView;
    public final Object tag;
    public final View arrow;

    @NonNull
    public final ViewGroup container;

    /**
     * Linear layout form: rootView fills row, the arrow image fills icon, the icon layout fills
     * container, field fills arrow, and the dividers and payload text views fill divider and
     * payload. Parameter names here do not match the fields they set.
     */
    public ItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView arrow,
            @NonNull LinearLayout icon,
            @NonNull ImageView field,
            @NonNull TextView title,
            @NonNull TextView dividers,
            @NonNull TextView payload,
            @NonNull ImageView tag,
            @NonNull View actionView,
            @NonNull TextView subtitle) {
        this.row = rootView;
        this.icon = arrow;
        this.container = icon;
        this.arrow = field;
        this.titleView = title;
        this.divider = dividers;
        this.payload = payload;
        this.tag = tag;
        this.action = actionView;
        this.subtitle = subtitle;
    }

    /**
     * Constraint layout form: rootView fills container, the RecyclerView fills divider, the two
     * nested bindings fill payload and tag, the progress bar fills action, the edit text fills
     * subtitle and the inner ConstraintLayout fills arrow.
     */
    public ItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView divider,
            @NonNull LinearLayout row,
            @NonNull ImageView icon,
            @NonNull ErrorLayoutBinding payload,
            @NonNull TextView titleView,
            @NonNull BackHeaderBinding tag,
            @NonNull ProgressBar action,
            @NonNull EditText subtitle,
            @NonNull ConstraintLayout arrow) {
        this.container = rootView;
        this.divider = divider;
        this.row = row;
        this.icon = icon;
        this.payload = payload;
        this.titleView = titleView;
        this.tag = tag;
        this.action = action;
        this.subtitle = subtitle;
        this.arrow = arrow;
    }

}
