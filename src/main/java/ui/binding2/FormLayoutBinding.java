/*
 * Groups thirteen views of a form layout into final fields that the constructor sets once. There
 * is no bind method or root field here, so the caller looks the views up and passes them in.
 */
package ui.binding2;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FormLayoutBinding {
    public final LinearLayout bodyContainer;

    public final LinearLayout headerContainer;

    public final Button primaryButton;

    public final ImageView avatarView;

    public final Button secondaryButton;

    public final LinearLayout actionsContainer;

    public final Button cancelButton;

    public final RelativeLayout contentPanel;

    public final RelativeLayout footerPanel;

    public final ImageView logoView;

    public final TextView captionView;

    public final Button submitButton;

    public final TextView hintView;

    /**
     * Arguments are positional and several share a type (four Buttons, three LinearLayouts), so
     * swapping two of them still compiles but puts views in the wrong fields. Note that
     * bodyContainer comes twelfth although its field is declared first.
     */
    public FormLayoutBinding(LinearLayout headerContainer, Button primaryButton,
                             ImageView avatarView, Button secondaryButton, LinearLayout actionsContainer,
                             Button cancelButton,
                             RelativeLayout contentPanel, RelativeLayout footerPanel,
                             ImageView logoView, TextView captionView,
                             Button submitButton, LinearLayout bodyContainer,
                             TextView hintView) {
        this.headerContainer = headerContainer;
        this.primaryButton = primaryButton;
        this.avatarView = avatarView;
        this.secondaryButton = secondaryButton;
        this.actionsContainer = actionsContainer;
        this.cancelButton = cancelButton;
        this.contentPanel = contentPanel;
        this.footerPanel = footerPanel;

        this.logoView = logoView;
        this.captionView = captionView;
        this.submitButton = submitButton;
        this.bodyContainer=bodyContainer;
        this.hintView = hintView;
    }
}
