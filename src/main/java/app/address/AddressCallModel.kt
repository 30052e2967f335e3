/*
 * Holds an address as five nullable strings that Gson reads from and writes to JSON keys of the
 * same names.
 */
package app.address

import com.google.gson.annotations.SerializedName

data class AddressCallModel(
    @SerializedName("street")
    val street: String?,
    @SerializedName("number")
    val number: String?,
    @SerializedName("postalCode")
    val postalCode: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("country")
    val country: String?,
)
