/*
 * Themes a floating action button from the palette at construction: the fill becomes the primary
 * color, the touch ripple the dark primary, and the icon is tinted white.
 */
package com.ixtadex.inspect4all.common.ui.themed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.core.graphics.drawable.DrawableCompat;

import app.account.ColorPalette;
import app.account.ThemeManager;

public class ThemedFloatingActionButton extends FloatingActionButton {

    public ThemedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme(context);
    }

    public final void applyTheme(Context context) {
        ColorPalette palette = ThemeManager.INSTANCE.getColors(context);

        setBackgroundTintList(ColorStateList.valueOf(palette.primaryColor));
        setRippleColor(palette.primaryDarkColor);

        // The icon drawable is wrapped, filtered white with SRC_ATOP so only its drawn pixels
        // change color, and then set as the view's background.
        Drawable drawable = DrawableCompat.wrap(getDrawable());
        drawable.setColorFilter(palette.whiteColor, PorterDuff.Mode.SRC_ATOP);
        setBackground(drawable);
    }

}
