package picker

import com.google.gson.annotations.SerializedName as b_2

/**
 * The flag is nullable, so code reading it must handle null apart from false.
 */
data class UserPickerRequestModel(
    @b_2("callbackId")
    var callbackId: String,
    @b_2("filterMyTeamMember")
    var filterMyTeamMember: Boolean?
)
