/*
 * Tints a progress bar's spinner and bar drawables white, using the palette from ThemeManager,
 * once in the constructor.
 */
package com.ixtadex.inspect4all.common.ui.themed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.account.ColorPalette;
import app.account.ThemeManager;

public class ThemedProgressBar extends ProgressBar {

    public static final int DEFAULT_VALUE = 0;

    public ThemedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        ColorPalette palette = ThemeManager.INSTANCE.getColors(context);

        // Either drawable can be absent depending on the bar's style, so each is checked for null
        // before SRC_ATOP recolors its visible pixels.
        Drawable indeterminate = getIndeterminateDrawable();
        if (indeterminate != null)
            indeterminate.setColorFilter(palette.whiteColor, PorterDuff.Mode.SRC_ATOP);

        Drawable progress = getProgressDrawable();
        if (progress != null)
            progress.setColorFilter(palette.whiteColor, PorterDuff.Mode.SRC_ATOP);
    }

}
