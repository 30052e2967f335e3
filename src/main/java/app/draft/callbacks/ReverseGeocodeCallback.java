/*
 * Turns a received location into a street address for the draft page. It takes the reverse
 * geocoder cached in GeocoderProvider, creates one there when none exists, and resolves the
 * location through it. A resolved address with at least one address line is serialized to JSON and
 * wrapped by ScriptBuilder.call under the label. The draft editor then evaluates that script. A
 * missing context, a failed lookup, a null address or an address without lines each end in
 * sendGeoError with the same label.
 */
package app.draft.callbacks;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import app.network.ServerSetting;
import geoapi.GeocodingApi;
import app.address.AddressCallModel;
import geocoding.GeocoderProvider;
import geocoding.PlatformReverseGeocoder;
import geocoding.RemoteReverseGeocoder;
import geocoding.ReverseGeocodeListener;
import geocoding.ReverseGeocoder;
import location.LocationReceiver;
import reporting.ErrorReporter;
import retrofit2.Retrofit;
import script.ScriptBuilder;

public final class ReverseGeocodeCallback implements LocationReceiver {
    public final DraftEditorFragment draftEditor;
    public final String fallbackLabel;

    @Override
    public final void onLocationReceived(Location location) {
        // A fragment without a context cannot build a geocoder, so control drops to the geo error
        // at the end of the method.
        if (draftEditor.getContext() != null) {
            Context context = draftEditor.getContext();
            // The geocoder lives in a static field; it is created at most once here and then
            // reused by every later callback.
            ReverseGeocoder geoCoder = GeocoderProvider.geocoder;
            if (geoCoder == null) {
                // When the platform has a geocoding backend, it is built on the application
                // context, so the cached static instance does not keep the fragment's context
                // alive.
                if (Geocoder.isPresent()) {
                    Context appContext = context.getApplicationContext();
                    GeocoderProvider.geocoder = new PlatformReverseGeocoder(new Geocoder(appContext));
                } else {
                    // without a platform geocoder, fall back to the remote geocoding service
                    if (GeocoderProvider.service == null) {
                        // The Retrofit service is built once, with its base URL passed through
                        // ServerSetting.baseUrl and a Gson converter for response bodies, and kept
                        // in GeocoderProvider.service.
                        Retrofit.Builder builder = new Retrofit.Builder();
                        builder.baseUrl(ServerSetting.baseUrl("https://maps.googleapis.com"));
                        retrofit2.converter.gson.GsonConverterFactory converterFactory = retrofit2.converter.gson.GsonConverterFactory.create();
                        builder.addConverterFactory(converterFactory);
                        GeocoderProvider.service = builder.build().create(GeocodingApi.class);
                    }

                    GeocodingApi api = GeocoderProvider.service;

                    GeocoderProvider.geocoder = new RemoteReverseGeocoder(api);
                }
                // Reads the shared field back so the call below uses the geocoder that was just
                // stored.
                geoCoder = GeocoderProvider.geocoder;
            }
            // Results arrive through this listener; every outcome either evaluates a script or
            // reports a geo error under the same label.
            geoCoder.reverse(location, new ReverseGeocodeListener() {
                @Override
                public final void onGeocodeFailed() {
                    ReverseGeocodeCallback reverseGeocodeCallback = ReverseGeocodeCallback.this;
                    DraftEditorFragment draftEditorFragment = reverseGeocodeCallback.draftEditor;
                    String defaultLabel = reverseGeocodeCallback.fallbackLabel;
                    ErrorReporter errorReporter = DraftEditorFragment.DEFAULT_ERROR_REPORTER;
                    draftEditorFragment.sendGeoError(defaultLabel);
                }

                @Override
                public final void onAddressResolved(Address address) {
                    if (address == null) {
                        ReverseGeocodeCallback reverseGeocodeCallback = ReverseGeocodeCallback.this;
                        DraftEditorFragment draftEditorFragment = reverseGeocodeCallback.draftEditor;
                        String defaultLabel = reverseGeocodeCallback.fallbackLabel;
                        ErrorReporter errorReporter = DraftEditorFragment.DEFAULT_ERROR_REPORTER;
                        draftEditorFragment.sendGeoError(defaultLabel);
                    } else if (address.getMaxAddressLineIndex() < 0) {
                        ReverseGeocodeCallback reverseGeocodeCallback = ReverseGeocodeCallback.this;
                        DraftEditorFragment draftEditorFragment = reverseGeocodeCallback.draftEditor;
                        String defaultLabel = reverseGeocodeCallback.fallbackLabel;
                        ErrorReporter errorReporter = DraftEditorFragment.DEFAULT_ERROR_REPORTER;
                        draftEditorFragment.sendGeoError(defaultLabel);
                    } else {
                        com.google.gson.Gson jsonSerializer = new com.google.gson.Gson();
                        // Any of these fields may be null; Gson leaves null fields out of the JSON
                        // by default, so the page can receive a partial address.
                        AddressCallModel addressCallModel = new AddressCallModel(address.getThoroughfare(), address.getSubThoroughfare(),
                                address.getPostalCode(), address.getLocality(),
                                address.getCountryName());
                        String json = jsonSerializer.toJson(addressCallModel);

                        ReverseGeocodeCallback reverseGeocodeCallback = ReverseGeocodeCallback.this;

                        DraftEditorFragment draftEditorFragment = reverseGeocodeCallback.draftEditor;
                        String defaultLabel = reverseGeocodeCallback.fallbackLabel;
                        String render = ScriptBuilder.call(defaultLabel, json, false);
                        ErrorReporter errorReporter = DraftEditorFragment.DEFAULT_ERROR_REPORTER;
                        draftEditorFragment.evaluateScript(render);
                    }
                }
            });
            return;
        }
        // Reached only when the fragment had no context.
        this.draftEditor.sendGeoError(this.fallbackLabel);
    }

    public ReverseGeocodeCallback(DraftEditorFragment draftEditor, String fallbackLabel) {
        this.draftEditor = draftEditor;
        this.fallbackLabel = fallbackLabel;
    }
}
