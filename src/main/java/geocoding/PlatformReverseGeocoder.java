package geocoding;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * Reverse geocoding through the device's own geocoder. The lookup blocks, so it runs on a
 * background thread; the answer comes back on the main thread.
 */
public final class PlatformReverseGeocoder implements ReverseGeocoder {
    public final Geocoder geocoder;

    public PlatformReverseGeocoder(Geocoder geocoder) {
        this.geocoder = geocoder;
    }

    @Override
    public void reverse(final Location location, final ReverseGeocodeListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                // The first address is the best match; none found answers null.
                final Address address = found == null || found.isEmpty() ? null : found.get(0);
                main.post(() -> listener.onAddressResolved(address));
            } catch (IOException | IllegalArgumentException e) {
                main.post(listener::onGeocodeFailed);
            }
        }).start();
    }
}
