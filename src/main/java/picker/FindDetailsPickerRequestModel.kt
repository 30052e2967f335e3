package picker

import com.google.gson.annotations.SerializedName as b_2

/**
 * Request pairing a callbackId with a name; both fields can be reassigned after construction.
 */
data class FindDetailsPickerRequestModel(
    @b_2("callbackId") var callbackId: String,
    @b_2("name") var name: String,
)
