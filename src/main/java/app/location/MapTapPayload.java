package app.location;

/**
 * Read-only holder for a callback id and a coordinate; there are no setters.
 */
public final class MapTapPayload {

    @kb.b_2("callbackId")
    private String callbackId;

    @kb.b_2("latitude")
    private double latitude;

    @kb.b_2("longitude")
    private double longitude;

    public final String getCallbackId() {
        return callbackId;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }
}
