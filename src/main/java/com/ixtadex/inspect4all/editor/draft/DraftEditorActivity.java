package com.ixtadex.inspect4all.editor.draft;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.drawer.DrawerActivity;

import listeners.DraftHost;

import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment;
import com.ixtadex.inspect4all.deopnameapp.R;

import app.document.actions.DraftFinalizeFragment;

import app.model2.Draft;
import id.IndexedRow;

import java.util.ArrayList;

import app.draft.section.Section;
import app.draft.section.SectionDrawerFragment;

import app.account.ThemeManager;

import app.util.FragmentNavigator;
import app.util.RuntimeUtils;

/**
 * Activity that hosts the draft editor, the section drawer and the finalize fragment.
 */
public class DraftEditorActivity extends DrawerActivity implements DraftHost, SectionDrawerFragment.SectionCallbacks, View.OnFocusChangeListener {

    public static final int DEFAULT_FLAG = 0;

    public SectionDrawerFragment drawerFragment;
    public DraftEditorFragment editorFragment;
    public DraftFinalizeFragment finalizeFragment;

    public ThemedFragment themedFragment;

    public EditText titleEditText;

    /**
     * Generates the intent to open the editor for a Draft.
     * @param context calling context
     * @param draft the draft to load
     * @return the intent for this draft
     */
    public static Intent createDraftIntent(Context context, Draft draft) {
        Intent i = new Intent(context, DraftEditorActivity.class);
        // The editor fragment receives every extra as its arguments on first creation, so the key
        // names must match what it reads.
        i.putExtra("draft", draft);
        return i;
    }

    /**
     * Generates the intent to open the editor for a form.
     * @param context calling context
     * @param form the form to load
     * @return the intent for this form
     */
    public static Intent createFormIntent(Context context, IndexedRow form) {
        Intent i = new Intent(context, DraftEditorActivity.class);
        i.putExtra("form", form);
        return i;
    }

    /**
     * Callbacks that the fragments hosted by this activity implement.
     */
    public interface DraftEditorCallbacks {
        void onItemSelected(Section s);
        void onTitleUpdated(String title);
        void onTitleSubmitted(String title);
        void onBackRequested();
        void onFinalizeRequested();
        void onDrawerOpened();
    }

    public final Intent createLaunchIntent() {
        Intent i = new Intent(this, RuntimeUtils.loadMainActivityClass());
        // CLEAR_TOP reuses an existing main activity and finishes the activities above it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    /**
     * True while the editor holds a draft that may have to be saved.
     */
    private boolean hasFormToSave() {
        return editorFragment.activeDraft != null;
    }

    /**
     * Leaves the editor for the main screen.
     */
    private void navigateBack() {
        startActivity(createLaunchIntent());
        finish();
    }

    @Override
    public final void onBackPressed() {
        // First see if we have to go back to the overview if the editor is active
        if (editorFragment != null && editorFragment.isAdded() && editorFragment.isVisible()) {
            // You may go back immediately if there is no form to save
            if (!hasFormToSave()) {
                navigateBack();
            } else {
                // themedFragment must implement DraftEditorCallbacks, or this cast throws. The
                // fragment decides whether the form is saved.
                DraftEditorCallbacks docer = (DraftEditorCallbacks) themedFragment;
                docer.onBackRequested();
            }

        // Switch back to editor instead of quitting the application
        } else if (finalizeFragment != null && finalizeFragment.isAdded() && finalizeFragment.isVisible()) {
            // While the finalizer is showing, back returns to the editor instead of leaving the
            // activity.
            showEditor();

        // Default behaviour
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This matches the exit animation in onPause, which runs only when the activity is
        // finishing.
        overridePendingTransition(R.anim.enter_from_bottom_fast, R.anim.no_change);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(false);
            bar.setCustomView(R.layout.draft_editor_title);
            bar.setDisplayShowCustomEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
            // This assumes the custom view's direct parent is the Toolbar, or the cast throws.
            Toolbar toolbar = (Toolbar) bar.getCustomView().getParent();
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.getContentInsetEnd();
            toolbar.setPadding(0, 0, 0, 0);

            // The title field is assigned only when there is an app bar. Every title method below
            // dereferences it and would fail if it were null.
            titleEditText = bar.getCustomView().findViewById(R.id.draft_editor_title);
            ThemeManager themeManager = ThemeManager.INSTANCE;
            titleEditText.setTextColor(themeManager.colors.whiteColor);
            // Losing focus submits the title to the current fragment.
            titleEditText.setOnFocusChangeListener(this);

            // Add a white underlining to the editable textview so that the user can see that the field is editable
            titleEditText.getBackground().mutate().setColorFilter(themeManager.colors.whiteColor, PorterDuff.Mode.SRC_ATOP);
        }

        FragmentManager fm = getSupportFragmentManager();

        // Reuse the drawer fragment if it already exists
        drawerFragment = (SectionDrawerFragment) fm.findFragmentByTag("drawer");
        if (drawerFragment == null) {
            drawerFragment = new SectionDrawerFragment();
            drawerFragment.host = this; // receives the drawer's callbacks
            FragmentNavigator.addFragment(fm, R.id.themed_drawer, drawerFragment, "drawer");
        } else {
            drawerFragment.host = this;
        }

        Bundle args = getIntent().getExtras();
        editorFragment = (DraftEditorFragment) fm.findFragmentByTag("editor");
        if (editorFragment == null) {
            editorFragment = new DraftEditorFragment();
            editorFragment.setArguments(args);// args is just here for the first launch
            editorFragment.host = this;
            editorFragment.sectionsView = drawerFragment;
            themedFragment = editorFragment;

            // add the editor fragment
            showFragment(editorFragment, "editor", false, false);
        } else {
            // A restored editor gets its links back here, but not the launch extras again.
            editorFragment.host = this;
            editorFragment.sectionsView = drawerFragment;
            themedFragment = editorFragment;
        }

        // The finalize fragment is prepared here but only shown later
        finalizeFragment = (DraftFinalizeFragment) fm.findFragmentByTag("finalize");
        // The finalizer is not added to the manager here, so the lookup finds it only after it has
        // been shown.
        if (finalizeFragment == null) {
            finalizeFragment = new DraftFinalizeFragment();
            finalizeFragment.setEditorActivity(this);
            finalizeFragment.setSectionsPresenter(drawerFragment);
        } else {
            finalizeFragment.setEditorActivity(this);
            finalizeFragment.setSectionsPresenter(drawerFragment);
            if (finalizeFragment.isAdded()) {
                // A restored finalizer keeps the title read-only and receives the callbacks.
                setTitleEditable(false);
                themedFragment = finalizeFragment;
            }
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String title = titleEditText.getText().toString();
            if (title != null) {
                // An empty title leaves the field empty so the hint shows, and the fragment receives
                // "" rather than the hint.
                if (title.isEmpty()) {
                    titleEditText.setText("");
                    DraftEditorCallbacks docer = (DraftEditorCallbacks) themedFragment;
                    docer.onTitleSubmitted("");
                } else {
                    DraftEditorCallbacks docer = (DraftEditorCallbacks) themedFragment;
                    docer.onTitleSubmitted(title);
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // When the editortitle has the focus, exit when the action bar items are clicked
        if (titleEditText.hasFocus()) {
            // Clearing focus runs onFocusChange, so the typed title is submitted before the menu
            // action is handled.
            titleEditText.clearFocus();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (isFinishing()) {
            overridePendingTransition(R.anim.no_change, R.anim.exit_to_bottom_fast);
        }
    }

    /**
     * Called when the activity becomes visible to the user.
     */
    @Override
    public final void onStart() {
        super.onStart();

        // Locate the toolbar's navigation view as target for the drawer tutorial
        Toolbar toolbar = this.toolbar;
        String title = getString(R.string.tutorial_editor_drawer_title);
        getString(R.string.tutorial_editor_drawer_subtitle);
        Toolbar proxy = toolbar;
        CharSequence contentDescription = proxy.getNavigationContentDescription();
        boolean hasContentDescription = !TextUtils.isEmpty(contentDescription);
        // A marker description is set only when the toolbar has none, and is removed at once, so
        // the toolbar's own accessibility description is left unchanged.
        if (!hasContentDescription) {
            contentDescription = "taptarget-findme";
        }
        proxy.setNavigationContentDescription(contentDescription);
        ArrayList<View> matchingViews = new ArrayList<>(1);
        proxy.findViewsWithText(matchingViews, contentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (!hasContentDescription) {
            proxy.setNavigationContentDescription(null);
        }

        View navigationView = null;
        if (matchingViews.size() > 0) {
            navigationView = matchingViews.get(0);
        } else {
            Drawable navigationIcon = proxy.getNavigationIcon();
            if (navigationIcon == null) {
                // This requires a navigation icon, which setShowHomeAsUp(true) in onCreate
                // provides. Without it, onStart throws.
                throw new IllegalStateException("Toolbar does not have a navigation view set!");
            }
            int childCount = proxy.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = proxy.getChildAt(i);
                // Drawables are compared by identity, so only the button holding this exact icon
                // instance matches.
                if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == navigationIcon) {
                    navigationView = child;
                    break;
                }
            }
            if (navigationView == null) {
                throw new IllegalStateException("Could not find navigation view for Toolbar!");
            }
        }
        if (title == null) {
            throw new IllegalArgumentException("Cannot pass null title");
        }
        if (navigationView == null) {
            throw new IllegalArgumentException("Given null view to target");
        }
        ThemeManager themeManager = ThemeManager.INSTANCE;
    }

    /**
     * Switches from the editor to the finalizer, once the page found the draft valid.
     */
    public final void showFinalizer() {
        // The title can't be changed while finalizing; title and back callbacks go to the
        // finalizer.
        setTitleEditable(false);
        themedFragment = finalizeFragment;
        // The finalizer shows the editor's draft on its form version's final page.
        finalizeFragment.setForm(editorFragment.activeForm);
        finalizeFragment.setFormVersion(editorFragment.activeFormVersion);
        finalizeFragment.setDraft(editorFragment.activeDraft);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right);
        ft.replace(R.id.themed_container, finalizeFragment, "finalize");
        ft.addToBackStack("finalize");
        ft.commit();
    }

    /**
     * Switches from the finalizer back to the editor.
     */
    public final void showEditor() {
        // Switching themedFragment back sends title and back callbacks to the editor again.
        setTitleEditable(true);
        themedFragment = editorFragment;

        // mutate() keeps the filter from spreading to other views that share the drawable's state.
        // The tint is applied again on each switch.
        titleEditText.getBackground().mutate().setColorFilter(ThemeManager.INSTANCE.colors.whiteColor, PorterDuff.Mode.SRC_ATOP);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(
                R.anim.enter_from_left,
                R.anim.exit_to_right,
                R.anim.enter_from_right,
                R.anim.exit_to_left);
        ft.replace(R.id.themed_container, editorFragment,"editor");
        ft.addToBackStack("editor");
        ft.commit();
    }

    /**
     * Updates the form/section title when available.
     * @param text the title to show
     */
    public final void setTitleText(String text) {
        // When there is no hint yet, use the text as hint so that the user can see that a name can be entered.
        if (titleEditText.getHint() == null) {
            // The hint is set only once, so the first text stays the placeholder that
            // onFocusChange restores when the title is emptied.
            titleEditText.setHint(text);
        }
        titleEditText.setText(text);
    }

    /**
     * Enables or disables editing of the title.
     */
    public final void setTitleEditable(boolean editable) {
        // The focus flags change along with the enabled state, so a read-only title cannot take
        // focus and trigger a submit.
        titleEditText.setEnabled(editable);
        titleEditText.setCursorVisible(editable);
        titleEditText.setFocusable(editable);
        titleEditText.setFocusableInTouchMode(editable);
    }

    /**
     * Proxy to notify editor fragment the user has entered a new title.
     */
    public final void notifyTitleChanged(String title) {
        // This throws if themedFragment is still null or does not implement DraftEditorCallbacks.
        DraftEditorCallbacks docer = (DraftEditorCallbacks) themedFragment;
        docer.onTitleUpdated(title);
    }

}
