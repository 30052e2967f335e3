/*
 * Groups a header's root layout, inner content layout, icon and two text views so they can be
 * reached directly after inflation.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class HeaderBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView titleView;

    /**
     * Arguments go title, icon, subtitle, which differs from the field declaration order, so
     * callers must follow this parameter list rather than the fields.
     */
    public HeaderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout content,
            @NonNull TextView titleView,
            @NonNull ImageView icon,
            @NonNull TextView subtitle) {
        this.root = rootView;
        this.content = content;
        this.titleView = titleView;
        this.icon = icon;
        this.subtitle = subtitle;
    }

}
