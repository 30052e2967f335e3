/*
 * ViewHelper.Callback that only stores the bottom sheet behavior it was built with and declares no
 * methods of its own.
 */
package app.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.view.ViewHelper;

/**
 * Callback bound to a bottom sheet behavior.
 */
public final class SheetBehaviorCallback implements ViewHelper.Callback {
    public final BottomSheetBehavior behavior;

    public SheetBehaviorCallback(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }
}
