package picker

import com.google.gson.annotations.SerializedName as b_2

/**
 * Request pairing a callbackId with an id; both fields can be reassigned after construction.
 */
data class GetDetailsPickerRequestModel(
    @b_2("callbackId") var callbackId: String,
    @b_2("id") var id: String,
)
