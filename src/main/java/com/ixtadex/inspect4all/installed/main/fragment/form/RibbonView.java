/*
 * Draws a diagonal read-only ribbon across a square view: a filled band rotated −45 degrees about
 * the centre, carrying a tinted brand icon followed by the label. The constructor sets up the
 * paints, label and icon, then replaces the resource colours with the theme's blue and white.
 * onMeasure forces a square size and computes all that onDraw uses: text size, text extent, the
 * band path and the icon rectangle. onDraw therefore relies on a measure pass having run first.
 */
package com.ixtadex.inspect4all.installed.main.fragment.form;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;


import com.ixtadex.inspect4all.deopnameapp.R;

import app.account.ColorPalette;
import app.account.ThemeManager;
import app.storage.StorageHolder;

public class RibbonView extends View {
    public Drawable iconDrawable;
    public Paint fillPaint;
    public Paint textPaint;
    public int accentColor;
    public int textColor;
    public String label;
    public float textHeight;
    public float textWidth;
    public float ribbonHeight;
    public Path path;
    public Rect bounds;
    public PorterDuffColorFilter colorFilter;

    public RibbonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        accentColor = getResources().getColor(R.color.colorBlue);
        textColor = getResources().getColor(R.color.colorWhite);
        // The leading space keeps the text from touching the icon drawn just before it.
        label = new StringBuilder(" ").append(getContext().getString(R.string.view_main_form_readonly)).toString();
        ribbonHeight = 10.0f;
        textHeight = 12.0f;
        textWidth = 12.0f;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(accentColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(15);

        // Built from the resource white. It is rebuilt below from the theme white.
        colorFilter = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);

        if(StorageHolder.INSTANCE.getSettings(getContext()).getBranding().equals("incontrol"))
            iconDrawable = getResources().getDrawable(R.drawable.incontrol_icon);
        else
            iconDrawable = getResources().getDrawable(R.drawable.inspect4all_icon);

        // Apply current theme
        Context themeContext = getContext();

        // The palette colours overwrite the resource colours and the filter chosen above, so the
        // theme decides the final look.
        ColorPalette colors = ThemeManager.INSTANCE.getColors(themeContext);

        accentColor = colors.blueColor;
        textColor = colors.whiteColor;

        fillPaint.setColor(accentColor);
        textPaint.setColor(textColor);
        colorFilter = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);

        invalidate();
    }

    @Override
    public final void onMeasure(int maxWidth, int maxHeight) {
        // Make this view a square
        super.onMeasure(maxWidth, maxWidth);

        // Resize text to fit the ribbon
        float expectedTextWidth = getMeasuredWidth() * 0.6f;
        textPaint.setTextSize(48);
        Rect bounds = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), bounds);
        // The text is measured once at size 48 and then scaled linearly so that its width becomes
        // 60% of the view; for a 200 px view, a 240 px label at size 48 becomes size 48 × 120 /
        // 240 = 24.
        textPaint.setTextSize((expectedTextWidth * 48) / bounds.width());
        textPaint.getTextBounds(label, 0, label.length(), bounds);
        textHeight = bounds.height();
        textWidth = bounds.width();

        Path path = new Path();

        float endX = getMeasuredWidth();
        float centerY = getMeasuredHeight() / 2.0f;
        // The band is a quarter of the height and sits just above the centre line; for a 200 px
        // square it spans y 50 to 100.
        ribbonHeight = getMeasuredHeight() * .25f;

        float startX = -endX;

        float startY = centerY - ribbonHeight;
        float lengthX = 2 * endX;
        float endY = centerY;

        // addRect takes left, top, right and bottom, so the band runs from −width to 2 × width,
        // wide enough to reach both corners after rotation.
        path.addRect(startX, startY, lengthX, endY, Path.Direction.CW);

        this.path = path;

        // Calculate bound for icon
        float left = (getMeasuredWidth() - textWidth - ribbonHeight) / 2;
        float right = left + ribbonHeight;
        float bottom = centerY;
        float top = bottom - ribbonHeight;
        int padding = 4;
        // The 4 px inset on each side keeps the icon inside the band's edges.
        this.bounds = new Rect((int) left + padding, (int) top + padding, (int) right - padding, (int) (bottom - padding));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // path is set only in onMeasure, so drawing before a measure pass stops here.
        if (path == null) {
            throw new RuntimeException("No path for ribbon");
        }

        canvas.save();
        // Rotating about the centre turns the horizontal band into a corner-to-corner diagonal;
        // restore undoes it for later drawing.
        canvas.rotate(-45, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        canvas.drawPath(path, fillPaint);

        iconDrawable.setColorFilter(colorFilter);
        iconDrawable.setBounds(bounds);
        iconDrawable.draw(canvas);

        // The text starts right after the icon, and the baseline sits half the spare height above
        // the band bottom; with band 50 and text 20, that is 15 px above the centre line.
        canvas.drawText(label, ribbonHeight + (getMeasuredWidth() - textWidth - ribbonHeight) / 2, getMeasuredHeight() / 2 - (ribbonHeight - textHeight) / 2, textPaint);
        canvas.restore();
    }
}
