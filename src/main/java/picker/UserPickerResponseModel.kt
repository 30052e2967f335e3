package picker

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are non-null.
 */
data class UserPickerResponseModel(
    @b_2("id")
    val id: String,
    @b_2("name")
    val name: String
)
