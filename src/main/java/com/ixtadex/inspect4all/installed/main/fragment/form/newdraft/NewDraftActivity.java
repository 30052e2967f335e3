/*
 * Hosts the draft selection screen: on creation it hands the launching intent's extras to a
 * DraftSelectFragment, registers itself as that fragment's listener and places the fragment in the
 * themed container. Titles the fragment reports become the screen title.
 */
package com.ixtadex.inspect4all.installed.main.fragment.form.newdraft;

import android.os.Bundle;

import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity;
import com.ixtadex.inspect4all.deopnameapp.R;

import app.util.FragmentNavigator;
import draft.select.DraftSelectFragment;
import draft.DraftListener;

public class NewDraftActivity extends ThemedActivity implements DraftListener {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        DraftSelectFragment draftSelectFragment = new DraftSelectFragment();
        draftSelectFragment.setArguments(getIntent().getExtras());
        // The listener is set before the fragment is shown, so its title callbacks reach this
        // activity.
        draftSelectFragment.listener = this;
        FragmentNavigator.replace(getSupportFragmentManager(), R.id.themed_container, draftSelectFragment, null);
    }

    /**
     * Shows the name of the form whose drafts are listed as the screen title.
     */
    @Override
    public final void notifyTitleChanged(String title) {
        setTitle(title);
    }
}
