/*
 * Holds the views of the user settings dialog in public final fields, each set once by the
 * constructor, so callers read them directly and cannot reassign them. It looks up and inflates
 * nothing itself.
 */
package app.settings;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of user_settings_dialog; the dialog looks each one up and hands them over.
 */
public final class UserSettingsDialogBinding {
    public final LinearLayout root;

    /**
     * Account deletion, licences and support each come as a LinearLayout row with its ImageView
     * icon declared right after it.
     */
    public final LinearLayout userSettingsDialogAccountDeletion;

    public final ImageView userSettingsDialogAccountDeletionIcon;

    public final LinearLayout userSettingsDialogContentContainer;

    public final TextView userSettingsDialogEmail;

    public final RelativeLayout userSettingsDialogHeader;

    public final ImageView userSettingsDialogImage;

    public final LinearLayout userSettingsDialogLicences;

    public final ImageView userSettingsDialogLicencesIcon;

    /**
     * The only Button among the views, unlike the LinearLayout rows around it.
     */
    public final Button userSettingsDialogLogout;

    public final LinearLayout userSettingsDialogSupport;

    public final ImageView userSettingsDialogSupportIcon;

    public final TextView userSettingsDialogTitle;

    /**
     * Arguments follow field declaration order; several share a type (five LinearLayouts, four
     * ImageViews, two TextViews), so swapping two of one type still compiles but binds the wrong
     * view.
     */
    public UserSettingsDialogBinding(LinearLayout root, LinearLayout userSettingsDialogAccountDeletion, ImageView userSettingsDialogAccountDeletionIcon, LinearLayout userSettingsDialogContentContainer, TextView userSettingsDialogEmail, RelativeLayout userSettingsDialogHeader, ImageView userSettingsDialogImage, LinearLayout userSettingsDialogLicences, ImageView userSettingsDialogLicencesIcon, Button userSettingsDialogLogout, LinearLayout userSettingsDialogSupport, ImageView userSettingsDialogSupportIcon, TextView userSettingsDialogTitle) {
        this.root = root;
        this.userSettingsDialogAccountDeletion = userSettingsDialogAccountDeletion;
        this.userSettingsDialogAccountDeletionIcon = userSettingsDialogAccountDeletionIcon;
        this.userSettingsDialogContentContainer = userSettingsDialogContentContainer;
        this.userSettingsDialogEmail = userSettingsDialogEmail;
        this.userSettingsDialogHeader = userSettingsDialogHeader;
        this.userSettingsDialogImage = userSettingsDialogImage;
        this.userSettingsDialogLicences = userSettingsDialogLicences;
        this.userSettingsDialogLicencesIcon = userSettingsDialogLicencesIcon;
        this.userSettingsDialogLogout = userSettingsDialogLogout;
        this.userSettingsDialogSupport = userSettingsDialogSupport;
        this.userSettingsDialogSupportIcon = userSettingsDialogSupportIcon;
        this.userSettingsDialogTitle = userSettingsDialogTitle;
    }
}
