/*
 * Binds the document list screen from an inflated layout: bind looks up the list and refresh
 * views, then the two included sub-layouts, and each of those has its own nested binding with its
 * own bind. Every lookup uses ViewBindings.findChildViewById in a fixed order. The first id not
 * found ends the lookup and throws a NullPointerException naming that id, so a returned binding
 * never holds a null view. The root casts assume each layout's top-level type, and any other type
 * fails with ClassCastException.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * Views of main_drawer_toolbar_document: the rating banner, the search bar and the refreshable list.
 */
public final class DocumentListBinding {
    public final LinearLayout root;

    public final RecyclerView documentList;

    public final SwipeRefreshLayout documentRefresh;

    public final RatingBanner ratingBanner;

    public final SearchBar searchBar;

    public DocumentListBinding(LinearLayout root, RecyclerView documentList, SwipeRefreshLayout documentRefresh, RatingBanner ratingBanner, SearchBar searchBar) {
        this.root = root;
        this.documentList = documentList;
        this.documentRefresh = documentRefresh;
        this.ratingBanner = ratingBanner;
        this.searchBar = searchBar;
    }

    /** Looks each child up by id; the first one missing is named in the exception. */
    public static DocumentListBinding bind(View rootView) {
        // id is overwritten before each lookup, so after a break it still holds the id of the view
        // that was missing.
        int id;
        // The labeled block gives every failed lookup one exit, break missingId, into the shared
        // error path after the block; on success the method returns from inside it.
        missingId: {
            id = R.id.document_list;
            RecyclerView documentList = ViewBindings.findChildViewById(rootView, id);
            if (documentList == null) {
                break missingId;
            }
            id = R.id.document_refresh;
            SwipeRefreshLayout documentRefresh = ViewBindings.findChildViewById(rootView, id);
            if (documentRefresh == null) {
                break missingId;
            }
            id = R.id.banner_rating;
            // The banner is found as a plain View and bound by RatingBanner.bind, which looks up
            // the banner's own children. If one of those is missing, the exception comes from that
            // call and names the child's id, not banner_rating.
            View ratingBannerView = ViewBindings.findChildViewById(rootView, id);
            if (ratingBannerView == null) {
                break missingId;
            }
            // At this point the banner is fully bound, even though a later search bar failure
            // throws it away.
            RatingBanner ratingBanner = RatingBanner.bind(ratingBannerView);
            id = R.id.search_bar;
            View searchBarView = ViewBindings.findChildViewById(rootView, id);
            if (searchBarView == null) {
                break missingId;
            }
            SearchBar searchBar = SearchBar.bind(searchBarView);
            // Both nested bindings are complete here, and the root must be a LinearLayout for this
            // cast.
            return new DocumentListBinding((LinearLayout) rootView, documentList, documentRefresh, ratingBanner, searchBar);
        }
        // This is reached only through a break. getResourceName turns the numeric id into a name
        // of the form package:id/entry, so a missing list gives a message ending in
        // id/document_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The rating banner at the top of the list.
     */
    public static final class RatingBanner {
        /**
         * Unlike the other fields this one is not looked up: it is the view passed to bind, cast
         * to ConstraintLayout.
         */
        public final ConstraintLayout bannerRating;

        public final ImageButton bannerRatingDismissButton;

        public final TextView bannerRatingNegativeTextView;

        public final Button bannerRatingPositiveButton;

        public final TextView bannerRatingQuestionTextView;

        public RatingBanner(ConstraintLayout bannerRating, ImageButton bannerRatingDismissButton, TextView bannerRatingNegativeTextView, Button bannerRatingPositiveButton, TextView bannerRatingQuestionTextView) {
            this.bannerRating = bannerRating;
            this.bannerRatingDismissButton = bannerRatingDismissButton;
            this.bannerRatingNegativeTextView = bannerRatingNegativeTextView;
            this.bannerRatingPositiveButton = bannerRatingPositiveButton;
            this.bannerRatingQuestionTextView = bannerRatingQuestionTextView;
        }

        /** Looks each child up by id; the first one missing is named in the exception. */
        public static RatingBanner bind(View rootView) {
            // This follows the same pattern as the outer bind: the four children are looked up in
            // this order and only the first missing one is reported.
            int id;
            missingId: {
                id = R.id.banner_rating_dismiss_button;
                ImageButton bannerRatingDismissButton = ViewBindings.findChildViewById(rootView, id);
                if (bannerRatingDismissButton == null) {
                    break missingId;
                }
                id = R.id.banner_rating_negative_text_view;
                TextView bannerRatingNegativeTextView = ViewBindings.findChildViewById(rootView, id);
                if (bannerRatingNegativeTextView == null) {
                    break missingId;
                }
                id = R.id.banner_rating_positive_button;
                Button bannerRatingPositiveButton = ViewBindings.findChildViewById(rootView, id);
                if (bannerRatingPositiveButton == null) {
                    break missingId;
                }
                id = R.id.banner_rating_question_text_view;
                TextView bannerRatingQuestionTextView = ViewBindings.findChildViewById(rootView, id);
                if (bannerRatingQuestionTextView == null) {
                    break missingId;
                }
                return new RatingBanner((ConstraintLayout) rootView, bannerRatingDismissButton, bannerRatingNegativeTextView, bannerRatingPositiveButton, bannerRatingQuestionTextView);
            }
            // The name here belongs to a banner child, so a failure during
            // DocumentListBinding.bind can point inside the banner layout.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    /**
     * The search bar: query, sort order and its direction.
     */
    public static final class SearchBar {
        /**
         * This is the search bar's own root: the view passed to bind, cast to LinearLayout.
         */
        public final LinearLayout root;

        public final ImageView searchBarAscending;

        public final Spinner searchBarOrder;

        public final LinearLayout searchBarOrderContainer;

        public final EditText searchBarQuery;

        public SearchBar(LinearLayout root, ImageView searchBarAscending, Spinner searchBarOrder, LinearLayout searchBarOrderContainer, EditText searchBarQuery) {
            this.root = root;
            this.searchBarAscending = searchBarAscending;
            this.searchBarOrder = searchBarOrder;
            this.searchBarOrderContainer = searchBarOrderContainer;
            this.searchBarQuery = searchBarQuery;
        }

        /** Looks each child up by id; the first one missing is named in the exception. */
        public static SearchBar bind(View rootView) {
            // The four children are looked up in this order; if several are missing, only the
            // first one, starting with search_bar_ascending, is named.
            int id;
            missingId: {
                id = R.id.search_bar_ascending;
                ImageView searchBarAscending = ViewBindings.findChildViewById(rootView, id);
                if (searchBarAscending == null) {
                    break missingId;
                }
                id = R.id.search_bar_order;
                Spinner searchBarOrder = ViewBindings.findChildViewById(rootView, id);
                if (searchBarOrder == null) {
                    break missingId;
                }
                id = R.id.search_bar_order_container;
                LinearLayout searchBarOrderContainer = ViewBindings.findChildViewById(rootView, id);
                if (searchBarOrderContainer == null) {
                    break missingId;
                }
                id = R.id.search_bar_query;
                EditText searchBarQuery = ViewBindings.findChildViewById(rootView, id);
                if (searchBarQuery == null) {
                    break missingId;
                }
                return new SearchBar((LinearLayout) rootView, searchBarAscending, searchBarOrder, searchBarOrderContainer, searchBarQuery);
            }
            // This is thrown from inside the outer bind when a search bar child is missing, after
            // the banner was already bound.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
