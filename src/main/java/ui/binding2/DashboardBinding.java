/*
 * Holds the child views of either of two dashboard layouts in one set of fields, and each
 * constructor fills those fields with views of a different kind. Nothing records which constructor
 * built an instance, so code reading the fields must already know which layout it bound.
 */
package ui.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtadex.inspect4all.common.ui.themed.ThemedButton;

import ui.binding.ListItemBinding;

public final class DashboardBinding {
    public final ViewGroup rootView;

    public final View actionButton;

    /**
     * Typed Object because the first constructor stores a ListItemBinding here and the second an
     * ImageButton; cast to the type the chosen constructor stored. The other panel fields follow
     * the same rule.
     */
    public final Object bottomPanel;

    public final Object centerPanel;

    public final Object leftPanel;

    public final Object rightPanel;

    public final Object topPanel;

    public final TextView titleView;

    public DashboardBinding(LinearLayout rootView,
                            ThemedButton actionButton, ListItemBinding bottomPanel,
                            ListItemBinding centerPanel, ListItemBinding leftPanel,
                            ListItemBinding rightPanel, ListItemBinding topPanel,
                            TextView titleView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.bottomPanel = bottomPanel;
        this.centerPanel = centerPanel;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.topPanel = topPanel;
        this.titleView = titleView;
    }

    /**
     * Second layout: the root is a ConstraintLayout, and the slot named actionButton holds a
     * ConstraintLayout, not a button.
     */
    public DashboardBinding(ConstraintLayout rootView, ImageButton bottomPanel, ConstraintLayout actionButton,
                            Button centerPanel, TextView titleView, RecyclerView leftPanel,
                            ViewPager2 rightPanel, ProgressBar topPanel) {
        this.rootView = rootView;
        this.bottomPanel = bottomPanel;
        this.actionButton = actionButton;
        this.centerPanel = centerPanel;
        this.titleView = titleView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.topPanel = topPanel;
    }
}
