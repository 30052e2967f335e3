package app.drafts;

import app.document2.DocumentShareDialog;

/**
 * Runs once the contacts may be read: the share dialog's contact picker opens, and the chosen
 * address fills the receiver field.
 */
public final class PermissionCallback implements Runnable {
    public final DocumentShareDialog fragment;
    public final int kind;

    public PermissionCallback(DocumentShareDialog fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.getContactPickerLauncher().launch(null);
    }
}
