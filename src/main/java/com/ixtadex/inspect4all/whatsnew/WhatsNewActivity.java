package com.ixtadex.inspect4all.whatsnew;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtadex.inspect4all.deopnameapp.R;

import app.ui.click.ActionClickListener;

/**
 * Shows the release notes of this version (assets/whats_new.json) in the slider of home.slider;
 * the close button leaves with the fade and slide-down animations.
 */
public final class WhatsNewActivity extends AppCompatActivity {
    /** The ActionClickListener kind that closes this screen. */
    public static final int CLOSE = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_new);
        findViewById(R.id.whats_new_close).setOnClickListener(new ActionClickListener(this, CLOSE));
    }
}
