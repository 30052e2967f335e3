/*
 * Licenses screen: it sets up the themed toolbar with the licenses label as its title and places a
 * LicensesFragment in the themed container.
 */
package com.ixtadex.inspect4all.installed.main.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity;
import com.ixtadex.inspect4all.deopnameapp.R;

import app.settings.LicensesFragment;

public class LicensesActivity extends ThemedActivity {

    /**
     * Called when activity is being created.
     *
     * @param savedInstanceState the saved bundle data
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();
        setToolbarTitle(R.string.generic_label_licenses);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        Fragment fragment = new LicensesFragment();
        // The replace runs on every onCreate, including recreation, so a restored fragment is
        // swapped for a new one. With a null tag, the fragment cannot be found by tag later.
        fragmentTransaction.replace(R.id.themed_container, fragment, null);
        fragmentTransaction.commit();
    }
}
