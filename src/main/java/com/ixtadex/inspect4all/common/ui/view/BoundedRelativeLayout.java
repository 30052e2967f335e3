/*
 * Lays out a RelativeLayout at a fixed aspect ratio read from XML attributes, optionally capping
 * its width; with no ratio set it measures like a plain RelativeLayout.
 */
package com.ixtadex.inspect4all.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixtadex.inspect4all.deopnameapp.R;

public class BoundedRelativeLayout extends RelativeLayout {

    public float aspectWidth;
    public float aspectHeight;
    public int maxWidth;

    public BoundedRelativeLayout (Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor no attributes are read, so the fields stay 0 and onMeasure falls
        // back to normal measuring.
        if (!isInEditMode()) {
            if (attrs != null) {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoundedRelativeLayout);
                aspectWidth = typedArray.getFloat(1, 0f);
                aspectHeight = typedArray.getFloat(0, 0f);
                maxWidth = typedArray.getDimensionPixelOffset(3, 0);

                typedArray.getDimensionPixelOffset(2, 0);
                typedArray.recycle();
            }

        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectWidth == 0 || aspectHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else { // keep aspect ratio.
            int clampedWidth = MeasureSpec.getSize(widthMeasureSpec);
            // A maxWidth of 0 or less turns the clamp off.
            if (maxWidth > 0) {
                clampedWidth = Math.min(clampedWidth, maxWidth);
            }

            // Height follows the capped width: a ratio 16 wide by 9 high, an offered width of 1200
            // and maxWidth 800 give 800 by 450, both forced EXACTLY so the parent's modes are
            // ignored.
            int h = (int)((aspectHeight / aspectWidth) * clampedWidth);
            super.onMeasure(MeasureSpec.makeMeasureSpec(clampedWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }
}
