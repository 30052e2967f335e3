/*
 * Captures a bridge, a key and a coordinate pair so that running it later forwards them to the
 * bridge listener's setLocation.
 */
package app.model;

public final class LocationCall implements Runnable {

    public final WebBridge bridge;
    public final String key;
    public final double longitude;
    public final double latitude;

    /**
     * The fourth argument is stored as longitude and the third as latitude; run passes latitude
     * before longitude.
     */
    public LocationCall(final WebBridge bridge, final String key, final double latitude, final double longtitude) {
        this.bridge = bridge;
        this.key = key;
        this.longitude = longtitude;
        this.latitude = latitude;
    }

    @Override
    public final void run() {
        final WebBridge bridge = this.bridge;
        final String key = this.key;
        final double latitude = this.latitude;
        final double longitude = this.longitude;
        bridge.listener.setLocation(key, latitude, longitude);
    }
}
