package app.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The b_2 strings match the property names; keep both in step when renaming.
 */
data class ConfirmDeletionModel(
    @b_2("callbackId") val callbackId: String,
    @b_2("source") val source: String
)
