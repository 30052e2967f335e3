package picker

import com.google.gson.annotations.SerializedName as b_2

/**
 * Filter flags are nullable, so code reading them must handle null apart from false.
 */
data class TeamPickerRequestModel(
    @b_2("callbackId")
    var callbackId: String,
    @b_2("filterMember")
    var filterMember: Boolean?,
    @b_2("filterAddCase")
    var filterAddCase: Boolean?
)
