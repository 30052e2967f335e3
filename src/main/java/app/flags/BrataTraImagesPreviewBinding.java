/*
 * Carries the images preview screen's root layout and its recycler view together; the constructor
 * stores both, and callers read them as final fields.
 */
package app.flags;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of case_notes_images_preview_fragment.
 */
public final class BrataTraImagesPreviewBinding {
    public final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public BrataTraImagesPreviewBinding(ConstraintLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }
}
