package com.ixtadex.inspect4all.common.ui.activity.themed;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment;
import com.ixtadex.inspect4all.deopnameapp.R;

import app.account.ColorPalette;
import app.account.ThemeManager;
import app.nfc2.BaseActivity;

/**
 * A screen with a toolbar in the organization's colours above the layout of getLayoutResId, whose
 * themed_container holds the screen's fragments. A ThemedFragment shown there puts its title in
 * the toolbar.
 */
public class ThemedActivity extends BaseActivity {

    public Toolbar toolbar;

    /**
     * The layout below the toolbar; it holds a view with the id themed_container.
     */
    public int getLayoutResId() {
        return R.layout.activity_themed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorPalette colors = ThemeManager.INSTANCE.getColors(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(colors.primaryColor);
        toolbar.setTitleTextColor(colors.whiteColor);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        getLayoutInflater().inflate(getLayoutResId(), content, true);
        setContentView(wrapContentView(root));
        setSupportActionBar(toolbar);
        getWindow().setStatusBarColor(colors.primaryDarkColor);

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
                if (fragment instanceof ThemedFragment && fragment.getId() == R.id.themed_container) {
                    String title = ((ThemedFragment) fragment).getTitle();
                    if (title != null) setToolbarTitle(title);
                }
            }
        }, false);
    }

    /**
     * The view set as content; a subclass may place the toolbar and container inside another
     * layout.
     */
    public View wrapContentView(View content) {
        return content;
    }

    /**
     * Shows the up arrow, which goes back.
     */
    public void setupToolbar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowTitleEnabled(true);
        }
    }

    public void setToolbarTitle(int titleRes) {
        setToolbarTitle(getString(titleRes));
    }

    public void setToolbarTitle(String title) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(title);
        } else if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the fragment in themed_container on top of the current one; Back returns to it.
     */
    public void showFragment(Fragment fragment) {
        replaceFragment(fragment, null, true, true);
    }

    public void showFragment(Fragment fragment, String tag, boolean addToBackStack, boolean animate) {
        replaceFragment(fragment, tag, addToBackStack, animate);
    }

    public void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, null, true, true);
    }

    /**
     * Puts the fragment in themed_container under the tag, optionally on the back stack and with
     * the sliding animation.
     */
    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.enter_from_bottom_fast, R.anim.no_change,
                    R.anim.no_change, R.anim.exit_to_bottom_fast);
        }
        transaction.replace(R.id.themed_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Drops every screen on the back stack.
     */
    public void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
