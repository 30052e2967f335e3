/*
 * A drawer menu entry view: the constructor inflates the item layout into itself, caches the
 * indicator, text and icon views, and applies the theme palette unless in edit mode. Callers then
 * set the text, the icon and the selected state. applyTheme is public and overridable; because it
 * runs from this constructor, an override runs before the subclass's own field initialisers and
 * may use only the inherited views.
 */
package com.ixtadex.inspect4all.installed.main.fragment.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtadex.inspect4all.deopnameapp.R;

import app.account.ColorPalette;
import app.account.ThemeManager;

public class NavigationItem extends LinearLayout {

    public NavigationItem inflatedView;

    public TextView indicatorView;
    public TextView textView;
    public ImageView iconView;

    public NavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflatedView = (NavigationItem) inflate(getContext(), R.layout.main_drawer_toolbar_drawer_navitem, this);

        indicatorView = inflatedView.findViewById(R.id.navitem_indicator);
        textView = inflatedView.findViewById(R.id.navitem_text);
        iconView = inflatedView.findViewById(R.id.navitem_icon);
        LinearLayout iconWrapper = inflatedView.findViewById(R.id.navitem_icon_wrapper);

        if(!isInEditMode()) {
            // Dispatches to a subclass override, such as the purple register item, during
            // construction.
            applyTheme(inflatedView);
        }
    }

    public void applyTheme(View inflatedView) {
        ColorPalette colors = ThemeManager.INSTANCE.colors;

        indicatorView.setBackgroundColor(colors.primaryColor);
        inflatedView.findViewById(R.id.navitem_background).setBackgroundColor(colors.secondaryColor);
        inflatedView.findViewById(R.id.navitem_background_icon).setBackgroundColor(colors.secondaryDarkColor);
        inflatedView.findViewById(R.id.navitem_divider).setBackgroundColor(0x19FFFFFF);
    }

    public void setIcon(int resource) {
        iconView.setImageResource(resource);
    }

    public void setIcon(Bitmap bitmap) {
        // Colour 0 is fully transparent, so the SRC_ATOP tint this overload sets leaves the
        // bitmap's own colours showing; the resource overload keeps any earlier tint.
        iconView.setColorFilter(0);
        iconView.setImageBitmap(bitmap);
    }

    public Drawable getDrawable() {
        return iconView.getDrawable();
    }

    /**
     * The indicator strip is the only selection cue; GONE also removes its space from the layout.
     * A null Boolean throws on unboxing.
     */
    public void setSelectedState(Boolean selected) {
        indicatorView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
