/*
 * Holds the picker sheet's heading text and its contacts and user option rows, both LinearLayouts.
 * A constructor sets them once and stores its arguments without checks.
 */
package dialogbinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of picker_bottom_dialog_fragment.
 */
public final class PickerBottomDialogBinding {
    public final LinearLayout root;

    public final LinearLayout optionContacts;

    public final LinearLayout optionUser;

    public final TextView heading;

    public PickerBottomDialogBinding(LinearLayout root, LinearLayout optionContacts, LinearLayout optionUser, TextView heading) {
        this.root = root;
        this.optionContacts = optionContacts;
        this.optionUser = optionUser;
        this.heading = heading;
    }
}
