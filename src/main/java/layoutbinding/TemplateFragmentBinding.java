/*
 * Holds final references to the views of template_fragment, all passed in through the constructor.
 * The class looks nothing up itself, so each field is whatever view the caller supplied.
 */
package layoutbinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of template_fragment. The guideline is optional and may be null.
 */
public final class TemplateFragmentBinding {
    public final ConstraintLayout root;

    /**
     * This is the one field the class comment marks as optional, so check it for null before use.
     */
    public final Guideline guideline3;

    public final FloatingActionButton templateAdd;

    public final TextView description;

    public final Button templatePreview;

    public final ImageView templatePreviewImage;

    public TemplateFragmentBinding(ConstraintLayout root, Guideline guideline3, FloatingActionButton templateAdd, TextView description, Button templatePreview, ImageView templatePreviewImage) {
        this.root = root;
        this.guideline3 = guideline3;
        this.templateAdd = templateAdd;
        this.description = description;
        this.templatePreview = templatePreview;
        this.templatePreviewImage = templatePreviewImage;
    }
}
