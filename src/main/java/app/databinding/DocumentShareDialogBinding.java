/*
 * Keeps the views of the share dialog in final fields, all set once by the single constructor from
 * views already found. The class does no lookup or null check of its own.
 */
package app.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Views of document_share_dialog; the dialog looks each one up and hands them over.
 */
public final class DocumentShareDialogBinding {
    /**
     * The dialog's root is a RelativeLayout, the same type as the header and footer, and only the
     * constructor's argument positions tell them apart.
     */
    public final RelativeLayout root;

    public final Button documentShareDialogCancel;

    public final Button documentShareDialogConfirm;

    public final ImageView documentShareDialogContact;

    public final ScrollView documentShareDialogContentContainer;

    public final CheckBox documentShareDialogDocx;

    public final RelativeLayout documentShareDialogFooter;

    public final RelativeLayout documentShareDialogHeader;

    public final ImageView documentShareDialogIcon;

    public final ProgressBar documentShareDialogLoading;

    public final EditText documentShareDialogMessage;

    public final CheckBox documentShareDialogPdf;

    public final EditText documentShareDialogReceiver;

    /**
     * Thirteen views arrive by position and most types repeat: three RelativeLayouts, two Buttons,
     * two ImageViews, two CheckBoxes and two EditTexts. Swapping two of one type still compiles
     * but puts each view in the other's field, so passing the pdf box where
     * documentShareDialogDocx belongs makes reads of the docx choice report the pdf one.
     */
    public DocumentShareDialogBinding(RelativeLayout root, Button documentShareDialogCancel, Button documentShareDialogConfirm, ImageView documentShareDialogContact, ScrollView documentShareDialogContentContainer, CheckBox documentShareDialogDocx, RelativeLayout documentShareDialogFooter, RelativeLayout documentShareDialogHeader, ImageView documentShareDialogIcon, ProgressBar documentShareDialogLoading, EditText documentShareDialogMessage, CheckBox documentShareDialogPdf, EditText documentShareDialogReceiver) {
        this.root = root;
        this.documentShareDialogCancel = documentShareDialogCancel;
        this.documentShareDialogConfirm = documentShareDialogConfirm;
        this.documentShareDialogContact = documentShareDialogContact;
        this.documentShareDialogContentContainer = documentShareDialogContentContainer;
        this.documentShareDialogDocx = documentShareDialogDocx;
        this.documentShareDialogFooter = documentShareDialogFooter;
        this.documentShareDialogHeader = documentShareDialogHeader;
        this.documentShareDialogIcon = documentShareDialogIcon;
        this.documentShareDialogLoading = documentShareDialogLoading;
        this.documentShareDialogMessage = documentShareDialogMessage;
        this.documentShareDialogPdf = documentShareDialogPdf;
        this.documentShareDialogReceiver = documentShareDialogReceiver;
    }
}
