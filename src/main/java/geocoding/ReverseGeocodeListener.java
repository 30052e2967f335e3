package geocoding;

import android.location.Address;

/**
 * Answer of a reverse geocoding request: the address found (may be null) or a failure.
 */
public interface ReverseGeocodeListener {
    void onAddressResolved(Address address);

    void onGeocodeFailed();
}
