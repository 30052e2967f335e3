package app.address

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable, so any address part may be absent.
 */
data class AddressCallModel(
    @b_2("street")
    val street: String?,
    @b_2("number")
    val number: String?,
    @b_2("postalCode")
    val postalCode: String?,
    @b_2("city")
    val city: String?,
    @b_2("country")
    val country: String?,
)
