/*
 * Holds direct references to the editor toolbar's views, so callers reach them as fields instead
 * of looking them up by id. Every field is final and set once by the constructor, which does no
 * lookups or checks of its own. The @NonNull marks tell callers they must pass real views, not
 * null.
 */
package ui.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ixtadex.inspect4all.editor.image.image.ExtendedSeekBar;

public final class EditorToolbarBinding {
    @NonNull
    public final ImageButton undoButton;
    @NonNull
    public final ImageButton redoButton;
    @NonNull
    public final ImageButton clearButton;

    @NonNull
    public final RadioGroup modeGroup;

    @NonNull
    public final RelativeLayout panel;
    @NonNull
    public final LinearLayout toolbar;
    @NonNull
    public final ImageView preview;
    /**
     * Typed as the editor's own ExtendedSeekBar rather than a platform seek bar, so callers get
     * that class's methods directly.
     */
    @NonNull
    public final ExtendedSeekBar sizeSeekBar;

    /**
     * The root layout comes first; the remaining views follow in the same order as the assignments
     * below.
     */
    public EditorToolbarBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageButton undoButton,
            @NonNull ImageButton redoButton,
            @NonNull ImageButton clearButton,
            @NonNull RadioGroup modeGroup,
            @NonNull RelativeLayout panel,
            @NonNull LinearLayout toolbar,
            @NonNull ImageView preview,
            @NonNull ExtendedSeekBar sizeSeekBar) {
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.clearButton = clearButton;
        this.modeGroup = modeGroup;
        this.panel = panel;
        this.toolbar = toolbar;
        this.preview = preview;
        this.sizeSeekBar = sizeSeekBar;
    }

}
