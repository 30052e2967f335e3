/*
 * Builds the settings screen in code rather than from a layout. A padded vertical list of switches
 * is appended to the themed container. Each switch reads its boolean from the default shared
 * preferences and writes it back on every toggle.
 */
package com.ixtadex.inspect4all.preference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity;
import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * The user's settings, kept in the default shared preferences: synchronizing over Wi-Fi only and
 * downloading document PDFs automatically.
 */
public class PreferenceActivity extends ThemedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setToolbarTitle(R.string.view_preferences_title);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16 dp is converted to pixels: at density 2.0 that gives 32 px, and at 1.75 it gives 28
        // px.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        list.addView(preferenceSwitch(preferences, "preference_wifi_only", R.string.preference_wifi_only_title));
        list.addView(preferenceSwitch(preferences, "preference_pdf_auto_download", R.string.preference_pdf_auto_download_title));
        ((ViewGroup) findViewById(R.id.themed_container)).addView(list);
    }

    private SwitchCompat preferenceSwitch(SharedPreferences preferences, String key, int titleRes) {
        SwitchCompat preferenceSwitch = new SwitchCompat(this);
        preferenceSwitch.setText(titleRes);
        // An absent key reads as false. The checked state is set before the listener is attached,
        // so filling in the switch does not write back.
        preferenceSwitch.setChecked(preferences.getBoolean(key, false));
        // apply updates the in-memory value at once and saves it to disk in the background.
        preferenceSwitch.setOnCheckedChangeListener((button, checked) ->
                preferences.edit().putBoolean(key, checked).apply());
        return preferenceSwitch;
    }
}
