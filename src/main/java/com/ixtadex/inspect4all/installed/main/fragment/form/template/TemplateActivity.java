/*
 * Lets the user browse form templates by category and open one in the draft editor. On a fresh
 * start it shows a syncing bar and runs GetTemplatesTask when online, or a cross icon with status
 * text when offline; a category list restored from saved state skips the fetch. Fragments read
 * data back through the TemplateDataSource methods, which index into the categories list.
 * Navigation moves from the category list to a template list to a template detail, each by a
 * back-stacked fragment replacement. Choosing a template looks up its form row and starts the
 * draft editor.
 */
package com.ixtadex.inspect4all.installed.main.fragment.form.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity;
import com.ixtadex.inspect4all.common.ui.view.I4AProgressBar;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity;

import app.thread.ConnectivityState;
import app.welrinia.WelriNiaCursorProvider;
import app.form.template.TemplateCategory;
import app.form.template.TemplateDataSource;
import templates.TemplateTaskCallback;
import app.model2.FormTemplateRecord;
import app.task2.GetTemplatesTask;
import id.IndexedRow;

import java.util.ArrayList;
import java.util.List;

public class TemplateActivity extends ThemedActivity implements TemplateCategoryFragment.OnCategorySelectedListener,
        TemplateListFragment.OnTemplateClickListener, TemplateFragment.OnTemplateSelectedListener, TemplateDataSource {
    public static final int DEFAULT_CODE = 0;

    public I4AProgressBar progressBar;
    public TextView statusView;

    /**
     * Null until restored or assigned; the data-source methods index into it and throw while it is
     * null or an index is out of range.
     */
    public ArrayList<TemplateCategory> categories;

    @Override
    public final void onPostResume() {
        super.onPostResume();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.enter_from_bottom_fast, R.anim.no_change);

        progressBar = (I4AProgressBar) findViewById(R.id.themed_progress);
        statusView = findViewById(R.id.themed_status);

        // Restore state

        if(savedInstanceState != null)
            categories = savedInstanceState.getParcelableArrayList("categories");

        // Show loading progress bar

        statusView.setVisibility(View.GONE);

        // A null list means nothing was restored, so data must be fetched; a restored list, even
        // an empty one, only hides the progress bar.
        if(categories == null) {
            progressBar.showSyncing();
            progressBar.setVisibility(View.VISIBLE);

            // When offline no task starts, so the cross icon stays until the activity is created
            // again.
            if(!ConnectivityState.getInstance(this).isOnline()) {
                // Show alert icon

                progressBar.clearAnimation();
                progressBar.setImageResource(progressBar.crossIconRes);
                statusView.setVisibility(View.VISIBLE);
            }
            else {
                GetTemplatesTask task = new GetTemplatesTask(this, new TemplateTaskCallback(this));
                task.execute();
            }
        }
        else {
            progressBar.clearState();
            progressBar.setVisibility(View.GONE);
        }

        setToolbarTitle(R.string.generic_component_template_category_plural);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The exit slide plays only when the activity is closing, mirroring the enter-from-bottom
        // slide set in onCreate.
        if(isFinishing())
            overridePendingTransition(R.anim.no_change, R.anim.exit_to_bottom_fast);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // A null list is saved as null, so restoration finds nothing and onCreate fetches again.
        outState.putParcelableArrayList("categories", categories);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_themed_progress;
    }

    @Override
    public final List<TemplateCategory> getCategories() {
        return categories;
    }

    @Override
    public final void onCategorySelected(int category) {
        Fragment fragment;
        FragmentManager fm;
        FragmentTransaction ft;

        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();

        // The four animations cover enter, exit, pop-enter and pop-exit, so pressing back reverses
        // the sideways slide.
        ft.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right
        );

        fragment = new TemplateListFragment();
        Bundle bundle = new Bundle();
        // The selected category's position travels under the "template_index" key.
        bundle.putInt("template_index", category);
        fragment.setArguments(bundle);

        ft.replace(
                R.id.themed_container,
                fragment,
                null
        );

        // Back-stacking the list lets back return to the category screen.
        ft.addToBackStack(TemplateListFragment.class.getName());
        ft.commit();
    }

    @Override
    public final void onTemplateClicked(int category, int template) {
        Fragment fragment;
        FragmentManager fm;
        FragmentTransaction ft;

        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();

        // Template details slide in vertically, which sets them apart from the sideways
        // category-to-list step.
        ft.setCustomAnimations(
                R.anim.enter_from_bottom, R.anim.exit_to_top,
                R.anim.enter_from_top, R.anim.exit_to_bottom
        );

        fragment = new TemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("template_category", category);
        bundle.putInt("template", template);
        fragment.setArguments(bundle);

        ft.replace(
                R.id.themed_container,
                fragment,
                null
        );

        ft.addToBackStack(TemplateFragment.class.getName());
        ft.commit();
    }

    @Override
    public final FormTemplateRecord getTemplate(int categoryId, int templateId) {
        // Both arguments are list positions, not record ids; positions outside either list throw.
        return categories.get(categoryId).templates.get(templateId);
    }

    @Override
    public final void onTemplateSelected(String formId) {
        WelriNiaCursorProvider provider = new WelriNiaCursorProvider(this);
        // The record found for the form id is handed straight to the editor's intent factory.
        IndexedRow formEntity = (IndexedRow) provider.findById(formId);
        Intent intent = DraftEditorActivity.createFormIntent(this, formEntity);
        startActivity(intent);
    }

    @Override
    public final List<FormTemplateRecord> getTemplatesForCategory(int category) {
        // Returns the category's own list, not a copy, so changes by callers show up in
        // categories.
        return categories.get(category).templates;
    }
}
