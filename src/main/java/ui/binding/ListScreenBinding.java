/*
 * Gathers a list screen's recycler view, search field, progress bar and title together with three
 * nested bindings: header, footer and listItem. A screen reaches views inside included layouts
 * through those child objects. All fields are final and set once by the constructor.
 */
package ui.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ui.binding2.BackHeaderBinding;
import ui.binding2.ErrorLayoutBinding;

public final class ListScreenBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText searchField;

    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ErrorLayoutBinding header;
    @NonNull
    public final TextView title;
    @NonNull
    public final BackHeaderBinding footer;

    @NonNull
    public final ListItemBinding listItem;
    @NonNull
    public final ProgressBar progress;

    /**
     * Arguments must follow this order, which does not match the field declaration order. The
     * nested bindings are passed in already built; this constructor looks nothing up.
     */
    public ListScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout container,
            @NonNull ErrorLayoutBinding header,
            @NonNull TextView title,
            @NonNull BackHeaderBinding footer,
            @NonNull ListItemBinding listItem,
            @NonNull ProgressBar progress,
            @NonNull EditText searchField,
            @NonNull ConstraintLayout layout) {
        this.recyclerView = recyclerView;
        this.container = container;
        this.header = header;
        this.title = title;
        this.footer = footer;
        this.listItem = listItem;
        this.progress = progress;
        this.searchField = searchField;
        this.layout = layout;
    }
}
