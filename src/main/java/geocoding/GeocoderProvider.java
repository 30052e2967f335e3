package geocoding;

import geoapi.GeocodingApi;

/**
 * The process-wide geocoder, built on first use, and the remote service it may use.
 */
public final class GeocoderProvider {
    public static ReverseGeocoder geocoder;
    public static GeocodingApi service;

    private GeocoderProvider() {
    }
}
