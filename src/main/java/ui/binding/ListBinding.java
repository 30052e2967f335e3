/*
 * Holds a list screen's title, search field, recycler list and inner layout as final fields for
 * direct access.
 */
package ui.binding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {
    @NonNull
    public final EditText searchField;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView titleView;

    @NonNull
    public final ConstraintLayout layout;

    /**
     * Parameter order is title, list, search field, layout, which differs from the field
     * declaration order, so callers must follow this list.
     */
    public ListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleView,
            @NonNull RecyclerView list,
            @NonNull EditText searchField,
            @NonNull ConstraintLayout layout) {
        this.titleView = titleView;
        this.list = list;
        this.searchField = searchField;
        this.layout = layout;
    }
}
