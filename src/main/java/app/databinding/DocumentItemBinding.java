/*
 * Keeps the views of one document row in final fields, each set once by the constructor. The class
 * looks nothing up and checks nothing, so a field is null exactly when null was passed in.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixtadex.inspect4all.common.ui.view.I4AProgressBar;

/**
 * Views of one document row (main_drawer_toolbar_document_item); DocumentAdapter looks each one up and hands them over.
 */
public final class DocumentItemBinding {
    public final RelativeLayout root;

    public final LinearLayout documentItemButtons;

    public final TextView documentItemCreated;

    public final ImageView documentItemDownload;

    /**
     * This is a custom progress bar type from the common ui package, not the platform ProgressBar.
     */
    public final I4AProgressBar documentItemDownloadProgress;

    public final LinearLayout documentItemFormContainer;

    public final TextView documentItemFormName;

    public final ImageView documentItemIcon;

    public final TextView documentItemName;

    public final ImageView documentItemOverflow;

    public final ImageView documentItemShare;

    public final TextView documentItemShared;

    /**
     * All twelve views arrive by position and several share a type: four TextViews, four
     * ImageViews and two LinearLayouts. Swapping two of one type still compiles but puts each view
     * in the other's field, for example passing documentItemName where documentItemCreated
     * belongs.
     */
    public DocumentItemBinding(RelativeLayout root, LinearLayout documentItemButtons, TextView documentItemCreated, ImageView documentItemDownload, I4AProgressBar documentItemDownloadProgress, LinearLayout documentItemFormContainer, TextView documentItemFormName, ImageView documentItemIcon, TextView documentItemName, ImageView documentItemOverflow, ImageView documentItemShare, TextView documentItemShared) {
        this.root = root;
        this.documentItemButtons = documentItemButtons;
        this.documentItemCreated = documentItemCreated;
        this.documentItemDownload = documentItemDownload;
        this.documentItemDownloadProgress = documentItemDownloadProgress;
        this.documentItemFormContainer = documentItemFormContainer;
        this.documentItemFormName = documentItemFormName;
        this.documentItemIcon = documentItemIcon;
        this.documentItemName = documentItemName;
        this.documentItemOverflow = documentItemOverflow;
        this.documentItemShare = documentItemShare;
        this.documentItemShared = documentItemShared;
    }
}
