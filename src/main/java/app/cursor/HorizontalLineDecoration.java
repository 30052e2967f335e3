package app.cursor;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.p_2;

import com.ixtadex.inspect4all.deopnameapp.R;

import compat.ContextHelper;

/**
 * Item divider drawn with the horizontal line drawable, tinted with the given color.
 */
public final class HorizontalLineDecoration extends p_2 {

    /**
     * The given color is applied to the line drawable as a color filter.
     */
    public HorizontalLineDecoration(Context context, int color) {
        super(context);
        Drawable drawable = ContextHelper.Drawables.getDrawable(context, R.drawable.horizontal_line);
        // SRC_ATOP keeps the drawable's shape and alpha and takes the color from the filter.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        this.a = drawable;
    }
}
