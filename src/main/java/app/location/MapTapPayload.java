/*
 * Holds a map tap that Gson fills from the JSON keys callbackId, latitude and longitude, exposed
 * only through read-only getters.
 */
package app.location;

public final class MapTapPayload {

    @com.google.gson.annotations.SerializedName("callbackId")
    private String callbackId;

    @com.google.gson.annotations.SerializedName("latitude")
    private double latitude;

    @com.google.gson.annotations.SerializedName("longitude")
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
