/*
 * Gson-mapped picker response pairing an entry's id with its name.
 */
package picker

import com.google.gson.annotations.SerializedName

data class UserPickerResponseModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
