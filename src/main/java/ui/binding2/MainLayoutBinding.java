/*
 * Holds the views of either of two list screen layouts in shared fields typed View, so one class
 * serves both. Which constructor built an instance is not stored, so code using the fields must
 * know the layout and cast accordingly.
 */
package ui.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtadex.inspect4all.common.ui.themed.ThemedFloatingActionButton;
import com.ixtadex.inspect4all.common.ui.themed.ThemedProgressBar;

public final class MainLayoutBinding {
    public final ViewGroup rootView;

    public final View addButton;

    public final View recyclerView;

    public final TextView emptyTextView;

    public final View topGuideline;

    public final View bottomGuideline;

    public final View loadingView;

    /**
     * ConstraintLayout variant: the recyclerView slot holds a Guideline, loadingView a
     * ThemedProgressBar and addButton a TextView.
     */
    public MainLayoutBinding(ConstraintLayout rootView, TextView emptyTextView, Guideline recyclerView,
                             Guideline topGuideline, ThemedProgressBar loadingView, TextView addButton,
                             Guideline bottomGuideline) {
        this.rootView = rootView;
        this.emptyTextView = emptyTextView;
        this.recyclerView = recyclerView;
        this.topGuideline = topGuideline;
        this.loadingView = loadingView;
        this.addButton = addButton;
        this.bottomGuideline = bottomGuideline;
    }

    /**
     * LinearLayout variant: the list sits in recyclerView, loadingView is a SwipeRefreshLayout,
     * and both guideline slots hold ImageViews.
     */
    public MainLayoutBinding(LinearLayout rootView, ThemedFloatingActionButton addButton, RecyclerView recyclerView,
                             TextView emptyTextView, ImageView topGuideline, ImageView bottomGuideline,
                             SwipeRefreshLayout loadingView) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.recyclerView = recyclerView;
        this.emptyTextView = emptyTextView;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.loadingView = loadingView;
    }
}
