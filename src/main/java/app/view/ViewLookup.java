package app.view;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Finds the views a hand-written binding holds. */
public final class ViewLookup {
    private ViewLookup() {
    }

    /** The descendant of root with the id, or null when root holds none. */
    public static View findChild(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
