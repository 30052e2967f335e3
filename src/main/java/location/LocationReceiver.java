package location;

import android.location.Location;

/**
 * Receives the one location fix an editor request asked for.
 */
public interface LocationReceiver {
    void onLocationReceived(Location location);
}
