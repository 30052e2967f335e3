/*
 * Gson model with mutable callbackId and name, written under those same JSON keys.
 */
package picker

import com.google.gson.annotations.SerializedName

data class FindDetailsPickerRequestModel(
    @SerializedName("callbackId") var callbackId: String,
    @SerializedName("name") var name: String,
)
