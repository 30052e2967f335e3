package com.ixtadex.inspect4all.whatsnew;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtadex.inspect4all.deopnameapp.R;

import app.ui.click.ActionClickListener;
import home.slider.WhatsNew;
import home.slider.WhatsNewTracker;

/**
 * Lists the release notes of this version (assets/whats_new.json); the close button leaves with
 * the fade and slide-down animations.
 */
public final class WhatsNewActivity extends AppCompatActivity {
    /** The ActionClickListener kind that closes this screen. */
    public static final int CLOSE = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText(R.string.view_main_form_whats_new);
        title.setTextSize(20);
        content.addView(title);

        WhatsNew whatsNew = new WhatsNewTracker().load(this);
        if (whatsNew != null && whatsNew.getItems() != null) {
            for (String item : whatsNew.getItems()) {
                TextView line = new TextView(this);
                line.setText("\u2022 " + item);
                line.setPadding(0, padding / 2, 0, 0);
                content.addView(line);
            }
        }

        Button close = new Button(this);
        close.setText(R.string.generic_action_close);
        close.setOnClickListener(new ActionClickListener(this, CLOSE));
        content.addView(close);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }
}
