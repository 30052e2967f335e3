/*
 * Seek bar for the image editor's brush size that passes every progress change to one public
 * listener.
 */
package com.ixtadex.inspect4all.editor.image.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.drawing.SeekBarListener;

/**
 * Seek bar of the image editor's toolbar (the brush size) that tells its listener each change.
 */
public class ExtendedSeekBar extends AppCompatSeekBar {

    /**
     * Set by the editor; while it is null, changes reach no one.
     */
    public SeekBarListener listener;

    /**
     * The two-argument constructor is the one layout inflation calls, so the bar works when
     * declared in XML.
     */
    public ExtendedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so progress set in code, such as when a tool is selected,
                // also notifies the listener.
                if (listener != null) listener.onSeekBarChanged(ExtendedSeekBar.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
