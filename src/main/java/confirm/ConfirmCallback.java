package confirm;

import app.ui.listener.ImagePreviewListener;

/**
 * What a case screen does with the image preview: the preview's title goes to onError, shown by
 * the host, and a delete of the shown image goes to onConfirm with its unique identifier.
 */
public abstract class ConfirmCallback implements ImagePreviewListener {

    public final int kind;

    public ConfirmCallback(int kind) {
        this.kind = kind;
    }

    /** A text for the host to show in place of its title. */
    public abstract void onError(String message);

    /** The image with this unique identifier (or path) is confirmed. */
    public abstract void onConfirm(String uniqueIdentifier);

    @Override
    public void onTitle(String title) {
        onError(title);
    }

    @Override
    public void onEdit() {
    }

    @Override
    public void onUse() {
    }

    @Override
    public void onDelete(String uniqueIdentifier) {
        onConfirm(uniqueIdentifier);
    }
}
