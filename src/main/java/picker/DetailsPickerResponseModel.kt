/*
 * Gson model holding an id and a name, read from JSON keys "id" and "name".
 */
package picker

import com.google.gson.annotations.SerializedName

data class DetailsPickerResponseModel(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
)
