/*
 * Gson-mapped team picker request: a callback id and two optional filter flags.
 */
package picker

import com.google.gson.annotations.SerializedName

data class TeamPickerRequestModel(
    @SerializedName("callbackId")
    var callbackId: String,
    @SerializedName("filterMember")
    var filterMember: Boolean?,
    @SerializedName("filterAddCase")
    var filterAddCase: Boolean?
)
