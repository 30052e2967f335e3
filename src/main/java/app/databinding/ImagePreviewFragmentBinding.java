/*
 * Holds the preview fragment's root layout and its single image view, both set once by the
 * constructor with no lookup or checks.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Views of image_preview_fragment.
 */
public final class ImagePreviewFragmentBinding {
    public final LinearLayout root;

    public final ImageView previewImage;

    public ImagePreviewFragmentBinding(LinearLayout root, ImageView previewImage) {
        this.root = root;
        this.previewImage = previewImage;
    }
}
