/*
 * Gson model for one geocoding address component; types holds tags such as locality or country and
 * is null when the JSON omits it.
 */
package app.geocode;

import com.google.gson.annotations.SerializedName;

public final class AddressComponent {
    @SerializedName("long_name")
    private String longName;
    @SerializedName("short_name")
    private String shortName;
    @SerializedName("types")
    private String[] types;

    public final String getLongName() {
        return this.longName;
    }

    public final String[] getTypes() {
        return this.types;
    }
}
