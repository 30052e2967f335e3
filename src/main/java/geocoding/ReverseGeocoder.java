package geocoding;

import android.location.Location;

/**
 * Turns a location into an address and answers the listener.
 */
public interface ReverseGeocoder {
    void reverse(Location location, ReverseGeocodeListener listener);
}
