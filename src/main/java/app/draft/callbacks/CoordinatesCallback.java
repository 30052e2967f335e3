package app.draft.callbacks;

import android.location.Location;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import app.location.LocationCallModel;
import location.LocationReceiver;
import reporting.ErrorReporter;
import util.Templates;

/**
 * Sends latitude and longitude as JSON through the fallbackLabel template. Unlike
 * ReverseGeocodeCallback, it has no context check and no error path, so a null location throws.
 */
public final class CoordinatesCallback implements LocationReceiver {
    public final DraftEditorFragment draftEditor;
    public final String fallbackLabel;

    @Override
    public final void onLocationReceived(Location location) {
        jb.j_2 jsonSerializer = new jb.j_2();
        LocationCallModel locationCallModel = new LocationCallModel(location.getLatitude(), location.getLongitude());

        String json = jsonSerializer.f(locationCallModel);
        String render = Templates.render(fallbackLabel, json, false);

        ErrorReporter errorReporter = DraftEditorFragment.DEFAULT_ERROR_REPORTER;
        draftEditor.evaluateScript(render);
    }

    public CoordinatesCallback(DraftEditorFragment draftEditor, String fallbackLabel) {
        this.draftEditor = draftEditor;
        this.fallbackLabel = fallbackLabel;
    }
}
