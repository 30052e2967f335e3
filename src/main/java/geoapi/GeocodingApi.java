/*
 * Describes a Retrofit reverse geocoding call and the Gson-mapped shape of its JSON reply: a
 * response holds a status and results, each result an address line and components, and each
 * component has names and type tags.
 */
package geoapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The remote reverse geocoding service: the addresses at a "lat,lng" position.
 */
public interface GeocodingApi {

    /**
     * The path is relative to the Retrofit base URL, and latlng goes out as a single "lat,lng"
     * query parameter.
     */
    @GET("maps/api/geocode/json")
    Call<GeocodeResponse> reverseGeocode(@Query("latlng") String latlng);

    final class GeocodeResponse {
        @SerializedName("status")
        public String status;
        @SerializedName("results")
        public List<GeocodeResult> results;
    }

    final class GeocodeResult {
        @SerializedName("formatted_address")
        public String formattedAddress;
        @SerializedName("address_components")
        public List<AddressComponent> addressComponents;
    }

    final class AddressComponent {
        @SerializedName("long_name")
        public String longName;
        @SerializedName("short_name")
        public String shortName;
        @SerializedName("types")
        public List<String> types;
    }
}
