/*
 * Animator update listener that reads each frame's value as a Float and passes it to the
 * ShapeBackground held in the behavior's field i.
 */
package app.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.shape.ShapeBackground;

/**
 * Passes each animated value of the sheet animation to the behavior's background shape.
 */
public final class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public SheetAnimationListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Float values; an int-valued animator would
        // throw ClassCastException here.
        float offset = (Float) animation.getAnimatedValue();
        ShapeBackground background = behavior.i;
        // Frames are skipped while the behavior has no background, so animating before one is set
        // is harmless.
        if (background != null) {
            background.setInterpolation(offset);
        }
    }
}
