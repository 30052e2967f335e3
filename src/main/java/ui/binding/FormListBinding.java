/*
 * Holds the views of a form-list layout. The static bind method looks up each required child of
 * the root by id in a fixed order and hands the two included sub-layouts to BannerRating.bind and
 * SearchBar.bind. It then casts the root to LinearLayout and passes everything to the constructor.
 * Each nested class repeats this pattern for its own children. The first lookup that fails ends
 * binding with a NullPointerException naming that view's resource name, so a binding is never
 * returned partly filled.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.ixtadex.inspect4all.common.ui.themed.ThemedFloatingActionButton;
import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * Views of main_drawer_toolbar_form: banners, the search field, the refreshable list with its add button and the version row.
 */
public final class FormListBinding {
    /**
     * Always the view passed to bind, cast to LinearLayout. Any other root type fails with
     * ClassCastException.
     */
    public final LinearLayout root;

    /**
     * Bound from the child with id banner_rating.
     */
    public final BannerRating bannerRating;

    public final CoordinatorLayout container;

    public final TextView emptyView;

    public final ThemedFloatingActionButton formAdd;

    public final RecyclerView recycler;

    public final SwipeRefreshLayout refresh;

    /**
     * Bound from the child with id search_container.
     */
    public final SearchBar searchBar;

    public final LinearLayout versionLayout;

    public final TextView versionText;

    public final LinearLayout whatsNewBanner;

    public final ImageView whatsNewClose;

    public FormListBinding(LinearLayout root, BannerRating bannerRating, CoordinatorLayout container, TextView emptyView, ThemedFloatingActionButton formAdd, RecyclerView recycler, SwipeRefreshLayout refresh, SearchBar searchBar, LinearLayout versionLayout, TextView versionText, LinearLayout whatsNewBanner, ImageView whatsNewClose) {
        this.root = root;
        this.bannerRating = bannerRating;
        this.container = container;
        this.emptyView = emptyView;
        this.formAdd = formAdd;
        this.recycler = recycler;
        this.refresh = refresh;
        this.searchBar = searchBar;
        this.versionLayout = versionLayout;
        this.versionText = versionText;
        this.whatsNewBanner = whatsNewBanner;
        this.whatsNewClose = whatsNewClose;
    }

    /** Looks each child up by id; the first one missing is named in the exception. */
    public static FormListBinding bind(View rootView) {
        // Holds the id being looked up. When a lookup fails, control breaks out of the labelled
        // block with id still naming the missing view, and the code after the block reports it.
        int id;
        // Every break skips the return at the end of the block and falls through to the exception.
        missingId: {
            id = R.id.banner_rating;
            // ViewBindings.findChildViewById searches only the subtrees of rootView's children, so
            // rootView itself never matches an id.
            View bannerRatingView = ViewBindings.findChildViewById(rootView, id);
            if (bannerRatingView == null) {
                break missingId;
            }
            // If a child of the banner is missing, this call throws its own exception before any
            // later view of the list is checked.
            BannerRating bannerRating = BannerRating.bind(bannerRatingView);
            id = R.id.container;
            // The result type is inferred from the variable. A view that has the id but a
            // different class fails with ClassCastException, not with the missing-view exception.
            CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.form_add;
            ThemedFloatingActionButton formAdd = ViewBindings.findChildViewById(rootView, id);
            if (formAdd == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.refresh;
            SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }
            id = R.id.search_container;
            View searchBarView = ViewBindings.findChildViewById(rootView, id);
            if (searchBarView == null) {
                break missingId;
            }
            // SearchBar.bind casts searchBarView to LinearLayout and requires a search_input child
            // inside it.
            SearchBar searchBar = SearchBar.bind(searchBarView);
            id = R.id.version_layout;
            LinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
            if (versionLayout == null) {
                break missingId;
            }
            id = R.id.version_text;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }
            id = R.id.whats_new_banner;
            LinearLayout whatsNewBanner = ViewBindings.findChildViewById(rootView, id);
            if (whatsNewBanner == null) {
                break missingId;
            }
            id = R.id.whats_new_close;
            ImageView whatsNewClose = ViewBindings.findChildViewById(rootView, id);
            if (whatsNewClose == null) {
                break missingId;
            }
            // This is reached only after all eleven lookups succeeded.
            return new FormListBinding((LinearLayout) rootView, bannerRating, container, emptyView, formAdd, recycler, refresh, searchBar, versionLayout, versionText, whatsNewBanner, whatsNewClose);
        }
        // getResourceName gives the full "package:type/entry" form, so the message ends in, for
        // example, "id/recycler".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The rating banner above the forms.
     */
    public static final class BannerRating {
        /**
         * Always the view passed to bind, cast to ConstraintLayout.
         */
        public final ConstraintLayout root;

        public final TextView actionButton;

        public final ImageButton dismissButton;

        public final TextView questionTextView;

        public final Button rateButton;

        public BannerRating(ConstraintLayout root, TextView actionButton, ImageButton dismissButton, TextView questionTextView, Button rateButton) {
            this.root = root;
            this.actionButton = actionButton;
            this.dismissButton = dismissButton;
            this.questionTextView = questionTextView;
            this.rateButton = rateButton;
        }

        /** Looks each child up by id; the first one missing is named in the exception. */
        public static BannerRating bind(View rootView) {
            int id;
            // The same break-out pattern as FormListBinding.bind: id names the first missing child
            // when the block is left early.
            missingId: {
                id = R.id.action_button;
                TextView actionButton = ViewBindings.findChildViewById(rootView, id);
                if (actionButton == null) {
                    break missingId;
                }
                id = R.id.dismiss_button;
                ImageButton dismissButton = ViewBindings.findChildViewById(rootView, id);
                if (dismissButton == null) {
                    break missingId;
                }
                id = R.id.question_text_view;
                TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
                if (questionTextView == null) {
                    break missingId;
                }
                id = R.id.rate_button;
                Button rateButton = ViewBindings.findChildViewById(rootView, id);
                if (rateButton == null) {
                    break missingId;
                }
                // Reached only when all four children were found.
                return new BannerRating((ConstraintLayout) rootView, actionButton, dismissButton, questionTextView, rateButton);
            }
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    /**
     * The search field above the forms.
     */
    public static final class SearchBar {
        /**
         * The view passed to bind, which is the layout with id search_container in the form list.
         */
        public final LinearLayout searchContainer;

        public final EditText searchInput;

        public SearchBar(LinearLayout searchContainer, EditText searchInput) {
            this.searchContainer = searchContainer;
            this.searchInput = searchInput;
        }

        /** Looks each child up by id; the first one missing is named in the exception. */
        public static SearchBar bind(View rootView) {
            int id;
            // The single lookup uses the same break-out pattern, so a missing search_input is
            // named in the exception.
            missingId: {
                id = R.id.search_input;
                EditText searchInput = ViewBindings.findChildViewById(rootView, id);
                if (searchInput == null) {
                    break missingId;
                }
                return new SearchBar((LinearLayout) rootView, searchInput);
            }
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
