/*
 * Holds the four views of the drawer's synchronize item, stored unchecked by the constructor: the
 * action and title texts, and two separate progress views. syncitemDetailProgress is a plain
 * ProgressBar and syncitemProgress is an I4AProgressBar.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.TextView;
import com.ixtadex.inspect4all.common.ui.view.I4AProgressBar;

/**
 * Views of the drawer synchronize item; SynchronizationItem looks each one up and hands them over.
 */
public final class SyncItemBinding {
    public final TextView syncitemActionText;

    public final ProgressBar syncitemDetailProgress;

    public final I4AProgressBar syncitemProgress;

    public final TextView syncitemTitleText;

    public SyncItemBinding(TextView syncitemActionText, ProgressBar syncitemDetailProgress, I4AProgressBar syncitemProgress, TextView syncitemTitleText) {
        this.syncitemActionText = syncitemActionText;
        this.syncitemDetailProgress = syncitemDetailProgress;
        this.syncitemProgress = syncitemProgress;
        this.syncitemTitleText = syncitemTitleText;
    }
}
