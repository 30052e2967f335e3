/*
 * Gson model with mutable callbackId and id, written under those same JSON keys.
 */
package picker

import com.google.gson.annotations.SerializedName

data class GetDetailsPickerRequestModel(
    @SerializedName("callbackId") var callbackId: String,
    @SerializedName("id") var id: String,
)
