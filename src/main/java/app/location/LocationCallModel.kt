/*
 * Latitude and longitude pair that Gson maps to same-named JSON keys.
 */
package app.location

import com.google.gson.annotations.SerializedName

data class LocationCallModel(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double
)
