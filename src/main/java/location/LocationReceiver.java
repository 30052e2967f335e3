package location;

import android.location.Location;

/**
 * Receives the device's location once it is known.
 */
public interface LocationReceiver {
    void onLocationReceived(Location location);
}
