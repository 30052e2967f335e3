/*
 * bind turns an inflated document-data row into this binding. It finds the item layout and the
 * name text below the root, and it is where a layout lacking either id fails, because the
 * constructor stores its arguments unchecked.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * Views of item_document_data.
 */
public final class ItemDocumentDataBinding {
    public final LinearLayout root;

    public final LinearLayout itemLayout;

    public final TextView nameTextView;

    public ItemDocumentDataBinding(LinearLayout root, LinearLayout itemLayout, TextView nameTextView) {
        this.root = root;
        this.itemLayout = itemLayout;
        this.nameTextView = nameTextView;
    }

    /** Looks each child up by id; the first one missing is named in the exception. */
    public static ItemDocumentDataBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block and leaves id set to the view that was missing,
        // so only a complete row reaches the return.
        missingId: {
            id = R.id.itemLayout;
            LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }
            id = R.id.nameTextView;
            TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }
            // The cast needs the row's root to be a LinearLayout; any other root throws
            // ClassCastException even after both children were found.
            return new ItemDocumentDataBinding((LinearLayout) rootView, itemLayout, nameTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
