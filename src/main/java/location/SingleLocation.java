/*
 * Delivers one location to a LocationReceiver. request picks GPS when it is enabled and network
 * otherwise. It answers synchronously with that provider's cached fix, and only when there is none
 * registers a one-shot listener whose callback runs on the main looper.
 */
package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Asks the device for its location once: the last known fix when there is one, otherwise the next
 * fix of the best enabled provider.
 */
public final class SingleLocation {

    private SingleLocation() {
    }

    /**
     * The lint check is silenced, so callers must already hold a location permission or the
     * manager calls throw SecurityException.
     */
    @SuppressLint("MissingPermission")
    public static void request(Context context, final LocationReceiver receiver) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            receiver.onLocationReceived(last);
            return;
        }
        // Only onLocationChanged forwards anything; status and provider changes are ignored, so
        // one request reaches the receiver at most once.
        manager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                receiver.onLocationReceived(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }
}
