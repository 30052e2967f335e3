/*
 * Draws a tinted line drawable as the divider between the rows of a vertical list.
 */
package app.cursor;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * Item divider drawn with the horizontal line drawable, tinted with the given color.
 */
public final class HorizontalLineDecoration extends DividerItemDecoration {

    public HorizontalLineDecoration(Context context, int color) {
        // VERTICAL orientation places each divider below a row.
        super(context, VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.horizontal_line);
        // SRC_ATOP keeps the drawable's shape and transparency and paints its visible pixels in
        // the given color.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        setDrawable(drawable);
    }
}
