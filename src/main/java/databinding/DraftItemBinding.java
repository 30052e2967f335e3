/*
 * Holds the views of one draft row as final fields that the constructor sets once. The constructor
 * stores exactly what it is given and checks nothing, so a null argument becomes a null field for
 * any view, not just for sync.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one draft row (main_drawer_toolbar_draft_item). The sync icon is optional and may be null.
 */
public final class DraftItemBinding {
    public final TextView createdDate;

    public final TextView description;

    public final TextView name;

    public final ImageView overflow;

    public final TextView shared;

    public final ImageView sync;

    public final TextView updatedDate;

    public DraftItemBinding(TextView createdDate, TextView description, TextView name, ImageView overflow, TextView shared, ImageView sync, TextView updatedDate) {
        this.createdDate = createdDate;
        this.description = description;
        this.name = name;
        this.overflow = overflow;
        this.shared = shared;
        this.sync = sync;
        this.updatedDate = updatedDate;
    }
}
