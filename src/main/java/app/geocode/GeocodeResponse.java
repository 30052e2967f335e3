/*
 * Gson model for a geocoding reply; results is null if the JSON lacks that key.
 */
package app.geocode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GeocodeResponse {
    @SerializedName("results")
    private List<GeocodeResult> results;

    public final List<GeocodeResult> getResults() {
        return this.results;
    }
}
