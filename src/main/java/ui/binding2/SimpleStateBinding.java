/*
 * Holds four views of a simple state screen, an icon and a message inside two containers, assigned
 * once by the constructor.
 */
package ui.binding2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class SimpleStateBinding {
    public final RelativeLayout contentContainer;

    public final ImageView iconView;

    public final TextView messageView;

    public final RelativeLayout topContainer;

    /**
     * topContainer comes first although it is assigned last; both containers are RelativeLayouts,
     * so swapping them still compiles.
     */
    public SimpleStateBinding(RelativeLayout topContainer, RelativeLayout contentContainer,
                              ImageView iconView, TextView messageView) {
        this.contentContainer = contentContainer;
        this.iconView = iconView;
        this.messageView = messageView;
        this.topContainer = topContainer;

    }
}
