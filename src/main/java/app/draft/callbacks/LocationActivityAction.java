package app.draft.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import java.util.Locale;


/**
 * Runs once location may be used: the page's callback waits under location_activity_result and
 * the given position is opened in a map, which may answer "latitude" and "longitude".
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
        if (editor.getContext() == null) {
            return;
        }
        editor.callbacks.putCallback(callback, EditorRequests.LOCATION_REQUEST);
        String position = String.format(Locale.US, "%f,%f", latitude, longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + position + "?q=" + position));
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        try {
            editor.startActivityForResult(intent, EditorRequests.LOCATION_REQUEST);
        } catch (ActivityNotFoundException e) {
            editor.sendGeoError(editor.callbacks.takeCallback(EditorRequests.LOCATION_REQUEST));
        }
    }
}
