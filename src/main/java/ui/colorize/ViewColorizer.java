package ui.colorize;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Applies a background color to a given view at runtime.
 */
public final class ViewColorizer {
    public View view;

    /**
     * Fails fast: construction throws unless GradientDrawable declares a nested class whose simple
     * name is GradientState. Only the simple name is checked.
     */
    public ViewColorizer(View view) {
        this.view = view;

        // Check if GradientState exists on this Android version.
        for (Class clazz : GradientDrawable.class.getDeclaredClasses()) {
            if (clazz.getSimpleName().equals("GradientState")) {
                return;
            }
        }

        throw new RuntimeException(
                "GradientState could not be found in current GradientDrawable implementation");
    }

    /**
     * Specify a new background color for this view. The color is only applied if the
     * background is a GradientDrawable or a StateListDrawable whose current state drawable
     * is a GradientDrawable.
     *
     * @param color The color to be applied
     * @return This instance.
     */
    public final ViewColorizer setColor(int color) {
        // The result is a fresh drawable from the background's constant state, so the view's
        // current background is never changed in place.
        GradientDrawable gradient = findGradientDrawable();

        if (gradient != null) {
            // mutate() before setColor so the new color does not spread to other drawables sharing
            // the same constant state.
            gradient.mutate();

            gradient.setColor(color);

            // The colored copy replaces the background. When no GradientDrawable is found, the
            // view is left as it was.
            view.setBackground(gradient);
        }

        return this;
    }

    /** Resolves the background's GradientDrawable, using reflection for state list drawables. */
    public final GradientDrawable findGradientDrawable() {
        // Precondition: the view must have a background, since getBackground() returning null
        // fails here.
        Drawable.ConstantState constantState = view.getBackground().getConstantState();

        if (constantState != null) {
            Drawable drawable = constantState.newDrawable();

            if (drawable instanceof GradientDrawable) {
                return (GradientDrawable) drawable;
            } else if (drawable instanceof StateListDrawable) {
                // The view's current state (pressed, focused and so on) picks which child of the
                // state list is colored.
                int[] drawableState = view.getDrawableState();

                // Both methods are looked up by reflection. If either is missing, findMethod logs
                // and returns null, and this branch yields null.
                Method getStateDrawableIndex = findMethod(
                        StateListDrawable.class, "getStateDrawableIndex", int[].class);
                Method getStateDrawable = findMethod(
                        StateListDrawable.class, "getStateDrawable", int.class);

                if (getStateDrawableIndex != null && getStateDrawable != null) {
                    // Stays MIN_VALUE when the index call fails, and is then passed on to
                    // getStateDrawable.
                    int index = Integer.MIN_VALUE;

                    try {
                        index = (Integer) getStateDrawableIndex.invoke(drawable, drawableState);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        Log.e("Colorize", "Failed to find current drawable index", e);
                    }

                    try {
                        Object stateDrawable = getStateDrawable.invoke(drawable, index);
                        if (stateDrawable instanceof GradientDrawable) {
                            return (GradientDrawable) stateDrawable;
                        }
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        Log.e("Colorize", "Failed to find current drawable", e);
                    }
                }
            }
        }

        return null;
    }

    /**
     * getMethod only finds public methods, inherited ones included. A missing method is logged and
     * returns null instead of throwing.
     */
    public final Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        Method method = null;

        try {
            method = clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            Log.e("Colorize", "Unable to resolve method " + name, e);
        }

        return method;
    }
}
