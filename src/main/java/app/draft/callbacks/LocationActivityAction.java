package app.draft.callbacks;

import android.content.Intent;
import android.net.Uri;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

/**
 * Runs once the location may be used: the place at latitude/longitude is opened on a map; a map
 * that answers with "latitude" and "longitude" extras sends the chosen place to the page.
 */
public final class LocationActivityAction implements Runnable {
    public final DraftEditorFragment editor;
    public final String callback;
    public final double latitude;
    public final double longitude;

    public LocationActivityAction(DraftEditorFragment editor, String callback, double latitude, double longitude) {
        this.editor = editor;
        this.callback = callback;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        editor.callbacks.putCallback(callback, 2);
        editor.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude)), 2);
    }
}
