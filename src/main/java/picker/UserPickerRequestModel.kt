/*
 * Gson-mapped user picker request: a callback id and one optional filter flag.
 */
package picker

import com.google.gson.annotations.SerializedName

data class UserPickerRequestModel(
    @SerializedName("callbackId")
    var callbackId: String,
    @SerializedName("filterMyTeamMember")
    var filterMyTeamMember: Boolean?
)
