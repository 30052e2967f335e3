package app.model

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName strings match the property names; keep both in step when renaming.
 */
data class ConfirmDeletionModel(
    @SerializedName("callbackId") val callbackId: String,
    @SerializedName("source") val source: String
)
