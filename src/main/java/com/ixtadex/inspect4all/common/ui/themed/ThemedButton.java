/*
 * Styles a button from the account's color palette when it is built: applyTheme reads the current
 * palette from ThemeManager, sets white text and adds a background tint that switches between
 * primary and dark primary by press and enable state.
 */
package com.ixtadex.inspect4all.common.ui.themed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import app.account.ColorPalette;
import app.account.ThemeManager;

public class ThemedButton extends AppCompatButton {

    public ThemedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme(context);
    }

    public final void applyTheme(Context context) {
        ColorPalette palette = ThemeManager.INSTANCE.getColors(context);

        // textcolor
        setTextColor(palette.whiteColor);

        // background color selector (primary color)
        ColorStateList backgroundColorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                        palette.primaryDarkColor,
                        ColorUtils.setAlphaComponent(palette.primaryColor, 128),
                        palette.primaryDarkColor,
                        palette.primaryColor,
                        palette.primaryColor
                }
        );
        ViewCompat.setBackgroundTintList(this, backgroundColorStateList);
    }

}
