/*
 * Gson maps these two identifiers to JSON keys matching their property names.
 */
package app.document

import com.google.gson.annotations.SerializedName

data class DocumentDataCallModel(
    @SerializedName("callbackId") val callbackId: String,
    @SerializedName("formId") val formId: String
)
