package address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Follows the device's location for an address the editor asked for; it stops while the editor
 * is paused and starts again when it resumes.
 */
public final class AddressLookup {
    public final LocationManager manager;
    public final LocationListener listener;

    public AddressLookup(Context context, LocationListener listener) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void restart() {
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener);
    }

    public void cancel() {
        manager.removeUpdates(listener);
    }
}
