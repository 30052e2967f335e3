/*
 * Holds the draft list screen's views, built once from views already found: the root layout, the
 * drafts RecyclerView, the SwipeRefreshLayout around it and the search bar's own binding. The
 * fields are final, so a new layout needs a new binding.
 */
package app.binding;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import ui.binding.ListItemBinding;

/**
 * Views of main_drawer_toolbar_draft; DraftListFragment looks each one up and hands them over.
 */
public final class DraftListBinding {
    public final LinearLayout root;

    public final RecyclerView draftList;

    public final SwipeRefreshLayout draftRefresh;

    public final ListItemBinding searchBar;

    public DraftListBinding(LinearLayout root, RecyclerView draftList, SwipeRefreshLayout draftRefresh, ListItemBinding searchBar) {
        this.root = root;
        this.draftList = draftList;
        this.draftRefresh = draftRefresh;
        this.searchBar = searchBar;
    }
}
