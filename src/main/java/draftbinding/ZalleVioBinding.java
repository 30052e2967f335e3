/*
 * Holds the views of the finished-draft screen: the finished text and the close app and install
 * app buttons, on a RelativeLayout root. The constructor stores them without checks.
 */
package draftbinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of activity_finished_draft_done.
 */
public final class ZalleVioBinding {
    public final RelativeLayout root;

    public final Button closeAppButton;

    public final TextView finishedText;

    public final Button installAppButton;

    public ZalleVioBinding(RelativeLayout root, Button closeAppButton, TextView finishedText, Button installAppButton) {
        this.root = root;
        this.closeAppButton = closeAppButton;
        this.finishedText = finishedText;
        this.installAppButton = installAppButton;
    }
}
