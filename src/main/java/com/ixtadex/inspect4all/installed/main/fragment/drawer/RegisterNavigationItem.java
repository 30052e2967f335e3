/*
 * A navigation item drawn with the palette's purple shades instead of the secondary colours; the
 * applyTheme override is its only change.
 */
package com.ixtadex.inspect4all.installed.main.fragment.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtadex.inspect4all.deopnameapp.R;

import app.account.ColorPalette;
import app.account.ThemeManager;

public class RegisterNavigationItem extends NavigationItem {

    public RegisterNavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void applyTheme(View inflatedView) {
        super.applyTheme(inflatedView);

        ColorPalette colors = ThemeManager.INSTANCE.colors;

        inflatedView.findViewById(R.id.navitem_background).setBackgroundColor(colors.purpleDarkColor);
        inflatedView.findViewById(R.id.navitem_background_icon).setBackgroundColor(colors.purpleColor);
    }
}
