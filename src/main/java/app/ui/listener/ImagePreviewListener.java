package app.ui.listener;

/**
 * Told what the user does on the image preview screen.
 */
public interface ImagePreviewListener {
    /** The preview is shown; the host shows this title. */
    void onTitle(String title);

    /** The image was saved to the temporary file to be edited. */
    void onEdit();

    /** The image was saved to the temporary file to be used as it is. */
    void onUse();

    /** The stored image with this unique identifier is to be deleted. */
    void onDelete(String uniqueIdentifier);
}
