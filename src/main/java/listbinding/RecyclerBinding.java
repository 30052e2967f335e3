/*
 * Holds the recycler layout's root frame and its list. Each inflate overload funnels into the
 * three-argument one, which inflates without attaching and adds the view to parent itself only
 * when asked. bind then fetches the list by id, or throws naming the missing id.
 */
package listbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * A plain list (recycler), used by the template category and template list screens.
 */
public final class RecyclerBinding {
    public final FrameLayout root;

    public final RecyclerView list;

    public RecyclerBinding(FrameLayout root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    /** Looks each child up by id; the first one missing is named in the exception. */
    public static RecyclerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            return new RecyclerBinding((FrameLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent, the layout_ attributes of the XML root are not applied, since the inflater
     * has nothing to build layout params from.
     */
    public static RecyclerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.recycler, parent, false);
        if (attachToParent) {
            // attachToParent set with a null parent would throw here, so the one-argument overload
            // always passes false.
            parent.addView(view);
        }
        return bind(view);
    }
}
