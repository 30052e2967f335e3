package picker

import com.google.gson.annotations.SerializedName as b_2

/**
 * Response holding an id and a name, each serialized under its own property name.
 */
data class DetailsPickerResponseModel(
    @b_2("id") val id: String,
    @b_2("name") val name: String,
)
