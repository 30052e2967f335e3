/*
 * Receives a device location, packs its latitude and longitude into a LocationCallModel and
 * serializes that to JSON with Gson. It then builds a script call under the label given at
 * construction and has the draft editor evaluate it. Each received location produces one script
 * evaluation.
 */
package app.draft.callbacks;

import android.location.Location;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import app.location.LocationCallModel;
import location.LocationReceiver;
import reporting.ErrorReporter;
import script.ScriptBuilder;

public final class CoordinatesCallback implements LocationReceiver {
    public final DraftEditorFragment draftEditor;
    public final String fallbackLabel;

    @Override
    public final void onLocationReceived(Location location) {
        com.google.gson.Gson jsonSerializer = new com.google.gson.Gson();
        // Only latitude and longitude reach the page; the Location's other readings, such as
        // accuracy or time, are not passed on.
        LocationCallModel locationCallModel = new LocationCallModel(location.getLatitude(), location.getLongitude());

        String json = jsonSerializer.toJson(locationCallModel);
        String render = ScriptBuilder.call(fallbackLabel, json, false);

        ErrorReporter errorReporter = DraftEditorFragment.DEFAULT_ERROR_REPORTER;
        draftEditor.evaluateScript(render);
    }

    public CoordinatesCallback(DraftEditorFragment draftEditor, String fallbackLabel) {
        this.draftEditor = draftEditor;
        this.fallbackLabel = fallbackLabel;
    }
}
